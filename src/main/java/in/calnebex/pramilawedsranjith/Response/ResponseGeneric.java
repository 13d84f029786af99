package in.calnebex.pramilawedsranjith.Response;

/**
 * The server's reply: a status, "SUCCESS" or "FAILURE", and the data of the call. Each call's
 * response type fixes what data holds.
 */
public class ResponseGeneric<T> {
    String status;
    T data;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
