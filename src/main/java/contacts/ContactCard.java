/*
 * Mutable holder of a person's contact texts; every field is public and starts null, and only
 * email has a helper check.
 */
package contacts;

/**
 * The contact fields of a person, as shared or saved to the address book.
 */
public final class ContactCard {
    public String firstName;
    public String middleName;
    public String lastName;
    public String bio;
    public String email;
    public String cellPhone;
    public String officePhone;
    public String organization;
    public String position;
    public String username;
    public String harvesterId;
    public String accountId;
    public String facebook;
    public String linkedIn;
    public String twitter;
    public String website;
    public String website2;
    public String blog;
    public String city;
    public String state;
    public String userType;
    public String myMessageHeader;

    public boolean hasEmail() {
        // Null and empty are treated the same, so callers need no separate null test.
        return email != null && !email.isEmpty();
    }
}
