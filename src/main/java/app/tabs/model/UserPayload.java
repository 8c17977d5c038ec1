package app.tabs.model;

public class UserPayload {

    public String description;
    public String date;
    public String paid;
    public String balance;
    public String title;
    /**
     * Each flag stays false unless the matching constructor sets it.
     */
    public boolean titleRow=false;
    public boolean headerRow =false;
    public boolean openingBalanceRow=false;
    public boolean footerRow=false;

    public UserPayload(boolean titleRow, String title){
        this.titleRow=titleRow;
        this.title=title;
    }

    public UserPayload(boolean headerRow) {
        this.headerRow = headerRow;
    }

    /**
     * The third argument is discarded; only description, date, paid and balance are stored.
     */
    public UserPayload(String description, String date, String ignored, String paid, String balance) {
        this.description = description;
        this.date = date;
        this.paid = paid;
        this.balance = balance;
    }
    /**
     * ignored here and in the next constructor only makes the two signatures differ; it is never stored.
     */
    public UserPayload(boolean openingBalanceRow, String balance, int ignored) {
        this.openingBalanceRow=openingBalanceRow;
        this.balance=balance;
    }
    public UserPayload(boolean footerRow, String balance, boolean ignored) {
        this.footerRow=footerRow;
        this.balance=balance;
    }
}
