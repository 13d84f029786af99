package in.calnebex.pramilawedsranjith.body;

/**
 * Rating request body: the stars given and the feedback text.
 */
public class BodyRating {
    float rating;
    String feedback;

    public BodyRating(float rating, String feedback) {
        this.rating = rating;
        this.feedback = feedback;
    }
}
