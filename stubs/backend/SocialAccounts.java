/*
 * The accounts of the sign-in services (Google, Facebook, LinkedIn, Instagram) known to the stand-ins (part of the
 * backend stand-in, backend.Server). A sign-in stand-in hands out token(); the backend stand-in's Facebook Graph,
 * LinkedIn and Instagram answers find the account from the token the request carries.
 */
package backend;

import java.util.List;

public final class SocialAccounts {

    private SocialAccounts() {
    }

    public static final class Account {
        /** "google", "facebook", "linkedin" or "instagram". */
        public final String provider;
        public final String id;
        public final String firstName;
        public final String lastName;
        /** "" where the account shares no e-mail address. */
        public final String email;

        Account(String provider, String id, String firstName, String lastName, String email) {
            this.provider = provider;
            this.id = id;
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
        }

        /** The access token of this account; it names the account. */
        public String token() {
            return provider + "-token-" + id;
        }

        /** The account's profile photo, served by the backend stand-in. */
        public String photoUrl() {
            switch (provider) {
                case "google": return "https://lh3.googleusercontent.com/__img/google-" + id + "=s96-c";
                case "facebook": return "https://graph.facebook.com/" + id + "/picture?type=large";
                case "linkedin": return "https://api.linkedin.com/__img/linkedin-" + id + "-800.png?w=800&h=800";
                default: return "https://graph.instagram.com/__img/instagram-" + id + ".png";
            }
        }
    }

    public static final List<Account> ALL = List.of(
            new Account("google", "110201", "Asha", "Rao", "asha.rao@mail.example"),
            new Account("google", "110202", "Nikhil", "Menon", ""),
            new Account("google", "110203", "Dev", "Anand Pillai", "dev.pillai@mail.example"),
            new Account("facebook", "220301", "Ravi", "Kumar", "ravi.kumar@mail.example"),
            new Account("facebook", "220302", "Priya", "Nair", ""),
            new Account("linkedin", "li330401", "Meera", "Iyer", "meera.iyer@mail.example"),
            new Account("instagram", "440501", "Kabir", "Shah", ""));

    /** The account whose token this is, or null. */
    public static Account byToken(String token) {
        for (Account a : ALL) {
            if (a.token().equals(token)) {
                return a;
            }
        }
        return null;
    }
}
