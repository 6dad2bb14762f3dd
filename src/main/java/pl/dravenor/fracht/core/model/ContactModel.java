/*
 * Plain mutable holder of five contact form strings, each with a getter and a setter. No value is
 * checked, so every field is null until set and may hold empty or malformed text, for example an
 * email without "@".
 */
package pl.dravenor.fracht.core.model;

/**
 * Contact form content sent by mail.
 */
public class ContactModel {

    private String name;
    private String email;
    private String phoneNumber;
    private String company;
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
