package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.PrivacyQuestion;

import java.util.List;

/**
 * Reply of shaadis/{shaadiIdentifier}: the privacy questions.
 */
public class ResponseQuestions extends ResponseGeneric<List<PrivacyQuestion>> {
}
