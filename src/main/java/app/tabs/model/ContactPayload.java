/*
 * Row data with four string fields and two flags; each constructor fills a different subset and
 * leaves the rest null or false.
 */
package app.tabs.model;

public class ContactPayload {

    public String description;
    public String date;
    public String amount;
    public String balance;
    public boolean totalPayableRow=false;
    public boolean footerRow =false;

    /**
     * Only totalPayableRow and balance are set; every other field stays null.
     */
    public ContactPayload(boolean totalPayableRow, String balance){
        this.totalPayableRow=totalPayableRow;
        this.balance=balance;
    }

    /**
     * Footer form: sets amount and balance, leaving description and date null.
     */
    public ContactPayload(boolean footerRow, String amount, String balance) {
        this.footerRow = footerRow;
        this.amount = amount;
        this.balance = balance;
    }

    /**
     * Ordinary row form: both flags stay false.
     */
    public ContactPayload(String description, String date, String amount, String balance) {
        this.description = description;
        this.date = date;
        this.amount = amount;
        this.balance = balance;
    }

    public String getAmount() {
        return amount;
    }
}
