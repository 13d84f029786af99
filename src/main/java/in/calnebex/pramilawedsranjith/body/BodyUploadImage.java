package in.calnebex.pramilawedsranjith.body;

/**
 * Upload request body: the event the photo belongs to and the photo as Base64 JPEG.
 */
public class BodyUploadImage {
    String eventId;
    String image;

    public BodyUploadImage(String eventId, String image) {
        this.eventId = eventId;
        this.image = image;
    }
}
