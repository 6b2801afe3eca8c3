package app.constants;

/**
 * Constants for client ids used in application
 */

public interface ClientIds {
    String[] CLIENT_IDS = {"CLIENT_ID_PLACEHOLDER"};
}
