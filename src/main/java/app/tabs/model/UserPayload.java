package app.tabs.model;

public class UserPayload {

    public String firstName;
    public String lastName;
    public String phone;
    public String email;
    public String token;
    /**
     * Each flag stays false unless the matching constructor sets it.
     */
    public boolean enabled=false;
    public boolean selected =false;
    public boolean checked=false;
    public boolean archived=false;

    public UserPayload(boolean enabled, String token){
        this.enabled=enabled;
        this.token=token;
    }

    public UserPayload(boolean selected) {
        this.selected = selected;
    }

    /**
     * The third argument is discarded; only names, phone and email are stored.
     */
    public UserPayload(String firstName, String lastName, String ignored, String phone, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.email = email;
    }
    /**
     * ignored and hardcode only make these two signatures differ; their values are never stored.
     */
    public UserPayload(boolean checked, String email, int ignored) {
        this.checked=checked;
        this.email=email;
    }
    public UserPayload(boolean archived, String email, boolean hardcode) {
        this.archived=archived;
        this.email=email;
    }
}
