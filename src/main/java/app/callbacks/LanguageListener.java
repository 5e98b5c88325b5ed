package app.callbacks;

/**
 * Listener handed to LanguageAdapter by the language screen; the adapter keeps it and calls
 * nothing on it.
 */
public interface LanguageListener {
}
