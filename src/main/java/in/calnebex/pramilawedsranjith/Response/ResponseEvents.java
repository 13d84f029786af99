package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.SingleEvent;

import java.util.List;

/**
 * Reply of events: its data holds the list of events and albums.
 */
public class ResponseEvents extends ResponseGeneric<ResponseEvents.Events> {

    public static class Events {
        List<SingleEvent> events;

        public List<SingleEvent> getEvents() {
            return events;
        }
    }
}
