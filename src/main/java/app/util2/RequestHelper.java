/*
 * Holds public string fields that screens read and write directly. Each field starts as the empty
 * string, and clear() resets all eight of them together.
 */
package app.util2;

/**
 * In-memory cache of the JSON strings that screens share for the running process.
 */
public class RequestHelper {
    public String membersJson = "";
    public String loanTypesJson = "";
    public String contributions = "";
    public String fines = "";
    public String loans = "";
    public String contributionOptions = "";
    public String fineOptions = "";
    public String loanOptions = "";

    /**
     * Empties every cached value.
     */
    public void clear() {
        // Every field goes back to the empty string it started as, never to null.
        membersJson = "";
        loanTypesJson = "";
        contributions = "";
        fines = "";
        loans = "";
        contributionOptions = "";
        fineOptions = "";
        loanOptions = "";
    }
}
