package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.Image;

import java.util.List;

/**
 * Reply of the image calls: an album's images, or the one uploaded or deleted.
 */
public class ResponseImage extends ResponseGeneric<List<Image>> {
}
