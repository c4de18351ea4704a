package api;

/** An action queued on an API connection. */
public class ApiAction {
}
