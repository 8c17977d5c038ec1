package app.tabs.model;

public class ContactPayload {

    public String name;
    public String code;
    public String phone;
    public String email;
    /**
     * Both flags stay false unless the matching constructor sets them.
     */
    public boolean enabled=false;
    public boolean selected =false;

    /**
     * Only enabled and email are set; every other field stays null.
     */
    public ContactPayload(boolean enabled, String email){
        this.enabled=enabled;
        this.email=email;
    }

    public ContactPayload(boolean selected, String phone, String email) {
        this.selected = selected;
        this.phone = phone;
        this.email = email;
    }

    /**
     * Leaves both flags false.
     */
    public ContactPayload(String name, String code, String phone, String email) {
        this.name = name;
        this.code = code;
        this.phone = phone;
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }
}
