/*
 * Stand-in for the app's REST backend, <host>/API/V2/<endpoint> (part of backend.Server): every endpoint the app's code
 * calls, answered from the Store with the keys the code reads (success "1"/"0"/"2"/"3" as strings, message, data...).
 * The Token header names the user. userBasicDetails takes the fields of the "about you" step, which no endpoint of the
 * app's code sends.
 */
package backend;

import backend.Server.FilePart;
import backend.Server.Json;
import backend.Server.Req;
import backend.Server.Resp;
import backend.Store.Row;

import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static backend.Store.all;
import static backend.Store.find;
import static backend.Store.insert;
import static backend.Store.next;
import static backend.Store.ref;
import static backend.Store.rows;

final class Backend {

    private Backend() {
    }

    static final String DISABLED = "Your account has been temporarily disabled by Admin";
    static final Pattern EMAIL = Pattern.compile(
            "^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$");
    static final DateTimeFormatter TIME = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("h:mm a")
            .toFormatter(Locale.US);

    static final String[] PEFER = {"pefer_qualification", "pefer_marital_status", "pefer_wantChild", "pefer_build",
        "pefer_height", "pefer_drink", "pefer_smoke", "pefer_smoke_up", "pefer_user_birthdate"};
    /** The fields of the "about you" step. */
    static final String[] ABOUT = join(new String[]{"user_birthdate", "user_gender", "hometown", "height", "drink",
        "smoke", "smoke_up", "lookingFor", "build", "wantChild", "marital_status"}, PEFER);
    /** What other users get of a user. */
    static final String[] PUBLIC = join(new String[]{"user_id", "user_first_name", "user_last_name", "place", "city",
        "state", "country", "latitude", "longitude", "profile_pic", "picture1", "picture2", "picture3", "firebaseid",
        "firebase_token"}, ABOUT);
    /** What getProfile gives of the user's own record. */
    static final String[] PROFILE = join(PUBLIC, new String[]{"user_email", "user_mobileno", "social_id", "social_type",
        "social_profile_pic", "user_status"});
    static final String[] EDUCATION = {"school", "subject", "college", "ug_degree", "ug_institute", "pg_degree",
        "pg_institute", "others"};
    static final String[] WORK = {"profession", "organization", "location", "designation", "income", "others"};
    static final String[] FAMILY = {"about", "living_with_parents", "father_occupation", "mother_occupation", "brother",
        "sister", "children"};
    static final String[] FAMILY_DETAILS = {"brother_detail", "sister_detail", "children_detail"};
    static final String[] PREFERENCES = {"isimp_age", "isimp_height", "isimp_income", "isimp_distance", "isimp_drink",
        "isimp_smoke", "isimp_smokeup", "isimp_profession", "isimp_education", "isimp_maritalstatus", "isimp_children",
        "isimp_wantchild", "isimp_complexion", "isimp_build", "start_age", "end_age", "start_height", "end_height",
        "start_distance", "end_distance", "start_income", "end_income", "drink", "smoke", "smoke_up", "profession",
        "education", "marital_status", "children", "wantChild", "build", "complexion"};
    static final String[] INVITE = {"invitedUserId", "invitedFor", "invitedAt", "invitedLocation", "inviteDate",
        "inviteTime", "latitude", "longitude", "place_id", "type", "callOtherDetails"};
    static final String[] SLOT = {"id", "available_date", "available_from", "available_upto"};

    /** Endpoints that answer without a user named by the Token header. */
    static final Set<String> OPEN = Set.of("login", "signup", "socialsignup", "forgotpassword", "verifyOTP",
            "newPassword", "getAvailabilityScheduleMeetingUserList");
    static final Map<String, BiFunction<Req, Row, Object>> API = new HashMap<>();

    static {
        API.put("login", Backend::login);
        API.put("signup", Backend::signup);
        API.put("socialsignup", Backend::socialsignup);
        API.put("CheckMobileNo", Backend::checkMobileNo);
        API.put("confirmOTP", Backend::confirmOtp);
        API.put("forgotpassword", Backend::forgotPassword);
        API.put("verifyOTP", Backend::verifyOtp);
        API.put("newPassword", Backend::newPassword);
        API.put("updatePassword", Backend::updatePassword);
        API.put("ClearUserfcmToken", (r, me) -> {
            me.put("firebase_token", null);
            return ok("FCM token cleared");
        });
        API.put("deleteUserProfile", Backend::deleteUserProfile);
        API.put("LoginHistory", (r, me) -> {
            Row row = insert("login_history", "id", new Row("user_id", me.get("user_id")));
            for (String k : new String[]{"date", "time", "device_os", "device_name", "app_version"}) {
                row.put(k, r.p(k));
            }
            return ok("Login history saved");
        });
        API.put("getProfile", Backend::getProfile);
        API.put("userBasicDetails", Backend::userBasicDetails);
        API.put("updateUserLatlong", Backend::updateUserLatlong);
        API.put("updateUserFirebaseId", Backend::updateUserFirebaseId);
        API.put("updateEmailMobile", Backend::updateEmailMobile);
        API.put("upload_profilePicture", Backend::uploadProfilePicture);
        API.put("uploadOtherMultiplephotosByuserId", Backend::uploadOtherPhotos);
        API.put("getProfileandOthersImagesByUserId", Backend::getImages);
        API.put("DeleteProfilePicture", Backend::deleteProfilePicture);
        API.put("deleteuploadOtherMultiplephotosByuserId", (r, me) -> {
            Row photo = find("photos", "id", r.p("image_id"), "user_id", me.get("user_id"));
            if (photo == null) {
                return fail("No such photo");
            }
            rows("photos").remove(photo);
            return ok("Photo deleted successfully");
        });
        API.put("getDocsVerification", (r, me) -> list(all("documents", "user_id", me.get("user_id")).stream()
                .map(d -> d.pick("id", "type", "proof", "status")).toList(), "documents"));
        API.put("upload_addressProof", (r, me) -> uploadProof(r, me, "address_proof", "Address Proof"));
        API.put("upload_idProof", (r, me) -> uploadProof(r, me, "id_proof", "ID Proof"));
        API.put("uploadChatMedia", (r, me) -> {
            FilePart f = file(r, "chat_media");
            return f == null || f.content().length == 0 ? fail("Please select a file to send")
                    : ok("File uploaded", "path", save(f, me));
        });
        API.put("DeleteDocuments", (r, me) -> {
            Row doc = find("documents", "id", r.p("id"), "user_id", me.get("user_id"));
            if (doc == null) {
                return Json.obj("success", "0", "msg", "No such document");
            }
            rows("documents").remove(doc);
            return Json.obj("success", "1", "msg", doc.get("type") + " deleted successfully");
        });
        API.put("userEducationDetails", (r, me) -> {
            if (r.p("school").isBlank()) {
                return fail("Please Insert School Name");
            }
            card("education", me, r, EDUCATION);
            return ok("Education details saved successfully");
        });
        API.put("getUserEducationDetails", (r, me) -> show("education", me, EDUCATION));
        API.put("geteducationdetailsByUserId", (r, me) -> show("education", target(r, me), EDUCATION));
        API.put("userWorkDetails", (r, me) -> {
            if (r.p("profession").isBlank()) {
                return fail("Please Insert Valid Profession");
            }
            Row work = card("work", me, r, WORK);
            if (number(work.s("income")) != null) {
                // kept as a decimal amount, the form the app's income readers compare against ("15.00")
                work.put("income", String.format(Locale.US, "%.2f", number(work.s("income"))));
            }
            return ok("Work details saved successfully");
        });
        API.put("getuserWorkDetails", (r, me) -> show("work", me, WORK));
        API.put("getWorkDetailsByUserId", (r, me) -> show("work", target(r, me), WORK));
        API.put("userFamily", Backend::userFamily);
        API.put("getuserfamilydetails", (r, me) -> family(me));
        API.put("getfamilydetailsByUserId", (r, me) -> family(target(r, me)));
        API.put("userInterestCardDetails", Backend::userInterests);
        API.put("getuserInterestCardDetails", Backend::getInterests);
        API.put("getInterestCardSportwithIcon", (r, me) -> {
            Map<String, Object> out = ok("Interest list");
            for (String[] c : Store.INTEREST_CATEGORIES) {
                out.put(c[1], Store.INTERESTS.stream().filter(i -> i.is("category", c[1]))
                        .map(i -> i.pick("id", "subcategory_name", "icon1", "icon2")).toList());
            }
            return out;
        });
        API.put("getCourseList", (r, me) -> {
            List<Object> data = Store.COURSES.stream().filter(c -> c.is("type", r.p("type")))
                    .map(c -> (Object) c.pick("course_name")).toList();
            return data.isEmpty() ? fail("No courses of type " + r.p("type")) : ok("Course list", "data", data);
        });
        API.put("getSchoolList", (r, me) -> ok("School list", "data", picks(Store.SCHOOLS, "schoolname")));
        API.put("getinstitutesList", (r, me) -> ok("Institute list", "data", picks(Store.INSTITUTES, "college_name")));
        API.put("getProfessionList", (r, me) -> ok("Profession list", "data", picks(Store.PROFESSIONS, "designation")));
        API.put("beginningQuestions", (r, me) -> ok("Questions", "data",
                picks(Store.QUESTIONS, "question_id", "question_name", "question_status")));
        API.put("getAnswerByUserId", (r, me) -> {
            Row u = target(r, me);
            return u == null ? fail("No such user") : list(answers(u), "answers");
        });
        API.put("addAnswer", Backend::addAnswer);
        API.put("update3Answer", Backend::update3Answer);
        API.put("RemoveQuoteUser", (r, me) -> {
            rows("answers").removeIf(a -> a.is("user_id", me.get("user_id")));
            return ok("Prompts removed");
        });
        API.put("getMultipleUserProfile", Backend::getMultipleUserProfile);
        API.put("like_dislike", Backend::likedMe);
        API.put("UserLikeDislike", Backend::likeDislike);
        API.put("getAboutDetailsByUserId", Backend::getAboutDetails);
        API.put("AddReportUser", Backend::addReport);
        API.put("getMatchesUserlistById", (r, me) -> list(matches(me).stream()
                .map(u -> u.pick("user_id", "user_first_name", "user_last_name", "picture1", "firebaseid", "firebase_token")).toList(),
                "matches"));
        API.put("getPartnerPreferences", (r, me) -> {
            Row p = find("preferences", "user_id", me.get("user_id"));
            return p == null ? fail("No partner preferences saved") : ok("Partner preferences", "data",
                    p.pick(PREFERENCES));
        });
        API.put("partnerPreferences", Backend::partnerPreferences);
        API.put("userAvailability", (r, me) -> saveSlot(r, me, null, "Availability's Marked"));
        API.put("GetUserAvailabilityByDate", (r, me) -> list(all("availability", "user_id", me.get("user_id"),
                "available_date", r.p("date")).stream().map(a -> a.pick(SLOT)).toList(), "availability"));
        API.put("getMatchedAvailabilityByDate", (r, me) -> {
            LocalDate day = date(r.p("available_date"));
            return day == null ? fail("Please select date")
                    : list(slots(me, matches(me), day, day), "matched availability");
        });
        API.put("updateUserAvailabilityById", (r, me) -> {
            Row slot = find("availability", "id", r.p("id"), "user_id", me.get("user_id"));
            return slot == null ? fail("No such availability") : saveSlot(r, me, slot, "Availability updated");
        });
        API.put("deleteUserAvailabilityById", (r, me) -> {
            Row slot = find("availability", "id", r.p("id"), "user_id", me.get("user_id"));
            if (slot == null) {
                return fail("No such availability");
            }
            rows("availability").remove(slot);
            return ok("Availability deleted");
        });
        API.put("getMatchedAvailability", Backend::getMatchedAvailability);
        API.put("getAvailabilityScheduleMeetingUserList", Backend::scheduleMeetingUsers);
        API.put("userInvitation", Backend::userInvitation);
        API.put("getUserInvitation", (r, me) -> list(invitations(me).stream().map(i -> i.pick(join(
                new String[]{"id", "user_id"}, INVITE, new String[]{"accept_status"}))).toList(), "invitations"));
        API.put("getInvitationDetailByID", (r, me) -> {
            Row inv = invitation(r.p("invitation_id"), me);
            return inv == null ? fail("No such invitation") : ok("Invitation details", "data",
                    inv.pick(join(new String[]{"id", "user_id"}, INVITE, new String[]{"accept_status"})));
        });
        API.put("updateuserInvitation", (r, me) -> updateInvitation(r, invitation(r.p("invitationID"), me)));
        API.put("updateuserInvitationReceiver", (r, me) -> updateInvitation(r, find("invitations", "id",
                r.p("invitationID"), "invitedUserId", me.get("user_id"))));
        API.put("AcceptInvitation", (r, me) -> {
            Row inv = invitation(r.p("invite_id"), me);
            if (inv == null || !r.p("accept_status").matches("[124]")) {
                return fail(inv == null ? "No such invitation" : "Invalid status");
            }
            inv.put("accept_status", r.p("accept_status"));
            return ok("Invitation answered");
        });
        API.put("getuserinvitationdetailbyid", Backend::scheduledMeetings);
        API.put("get_package", Backend::getPackage);
        API.put("generate_order", Backend::generateOrder);
        API.put("save_transaction_details", Backend::saveTransaction);
        API.put("getFeedbacklist", (r, me) -> ok("Feedback topics", "data",
                picks(Store.FEEDBACK_TOPICS, "id", "name")));
        API.put("AddFeedback", (r, me) -> {
            if (ref(Store.FEEDBACK_TOPICS, "id", r.p("feedback_id")) == null) {
                return fail("Please Select the feedback you want to submit");
            }
            insert("feedback", "id", new Row("user_id", me.get("user_id"), "feedback_id", r.p("feedback_id"),
                    "message", r.p("message"), "isContact", "1".equals(r.p("isContact")) ? "1" : "0"));
            return ok("Thank you for your feedback");
        });
    }

    static Resp call(String name, Req r) {
        BiFunction<Req, Row, Object> endpoint = API.get(name);
        if (endpoint == null) {
            return Resp.notFound(name);
        }
        Row me = user(r.token);
        if (me == null && !OPEN.contains(name)) {
            return Resp.json(denied(r));
        }
        return Resp.json(endpoint.apply(r, me));
    }

    // ---- helpers ----

    static String[] join(String[]... parts) {
        return Arrays.stream(parts).flatMap(Arrays::stream).toArray(String[]::new);
    }

    static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> m = Json.obj("success", "1", "message", message);
        m.putAll(Json.obj(kv));
        return m;
    }

    static Map<String, Object> fail(String message, Object... kv) {
        Map<String, Object> m = Json.obj("success", "0", "message", message);
        m.putAll(Json.obj(kv));
        return m;
    }

    /** success "1" with the rows, or "0" with an empty list. */
    static Map<String, Object> list(List<?> data, String what) {
        return Json.obj("success", data.isEmpty() ? "0" : "1", "message", data.isEmpty() ? "No " + what + " found"
                : data.size() + " " + what + " found", "data", data);
    }

    static List<Object> picks(List<Row> rows, String... keys) {
        return rows.stream().map(row -> (Object) row.pick(keys)).toList();
    }

    /** The active user named by a session token. */
    static Row user(String token) {
        Row t = find("tokens", "token", token);
        Row u = t == null ? null : find("users", "user_id", t.get("user_id"));
        return u != null && u.is("user_status", "1") ? u : null;
    }

    static Map<String, Object> denied(Req r) {
        Row t = find("tokens", "token", r.token);
        Row u = t == null ? null : find("users", "user_id", t.get("user_id"));
        return u != null && u.is("user_status", "3") ? fail(DISABLED, "user_status", "3")
                : fail("Invalid or expired token", "user_status", "0");
    }

    static String newToken(Row u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        insert("tokens", "id", new Row("token", token, "user_id", u.get("user_id")));
        return token;
    }

    /** A user that is not deleted (status "0"), found by one column. */
    static Row userBy(String key, String value) {
        for (Row u : rows("users")) {
            if (!u.is("user_status", "0") && value != null && !value.isEmpty() && value.equalsIgnoreCase(u.get(key))) {
                return u;
            }
        }
        return null;
    }

    static boolean active(Row u) {
        return u != null && u.is("user_status", "1");
    }

    /** The user named by the user_id field, or the caller where there is none. */
    static Row target(Req r, Row me) {
        return r.p("user_id").isEmpty() ? me : userBy("user_id", r.p("user_id"));
    }

    static Row newUser(String first, String last, String email) {
        Row u = new Row();
        for (String k : PROFILE) {
            u.put(k, null);
        }
        u.put("user_first_name", first);
        u.put("user_last_name", last);
        u.put("user_email", email.isEmpty() ? null : email);
        u.put("user_status", "1");
        return insert("users", "user_id", u);
    }

    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalTime time(String s) {
        try {
            return LocalTime.parse(s.trim(), TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static FilePart file(Req r, String name) {
        List<FilePart> parts = r.files.get(name);
        return parts == null || parts.isEmpty() ? null : parts.get(0);
    }

    /** Keeps an uploaded file; returns the relative path the app prefixes with an image host. */
    static String save(FilePart f, Row owner) {
        String name = "uploads/" + next("files") + "_" + owner.get("user_id") + "_"
                + f.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Files.write(Server.dataDir.resolve(name), f.content());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return name;
    }

    /** Serves a kept upload or an interest icon. */
    static Resp file(String path) {
        Path f = Server.dataDir.resolve(path);
        if (path.matches("uploads/[A-Za-z0-9._-]+") && Files.isRegularFile(f)) {
            try {
                byte[] bytes = Files.readAllBytes(f);
                String type = URLConnection.guessContentTypeFromName(path);
                if (type == null) {
                    type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
                }
                return new Resp(200, type == null ? "application/octet-stream" : type, bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Matcher m = Pattern.compile("icons/(\\d+)_([12])\\.svg").matcher(path);
        Row interest = m.matches() ? ref(Store.INTERESTS, "id", m.group(1)) : null;
        if (interest != null) {
            boolean selected = m.group(2).equals("2");
            String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"64\" height=\"64\" viewBox=\"0 0 64 64\">"
                    + "<circle cx=\"32\" cy=\"32\" r=\"29\" stroke=\"#F05D88\" stroke-width=\"3\" fill=\""
                    + (selected ? "#F05D88" : "#FFFFFF") + "\"/><text x=\"32\" y=\"42\" font-size=\"28\" "
                    + "text-anchor=\"middle\" fill=\"" + (selected ? "#FFFFFF" : "#F05D88") + "\">"
                    + interest.s("subcategory_name").charAt(0) + "</text></svg>";
            return new Resp(200, "image/svg+xml", svg.getBytes(StandardCharsets.UTF_8));
        }
        return Resp.notFound(path);
    }

    // ---- accounts ----

    static Object login(Req r, Row me) {
        Row u = userBy("user_email", r.p("username").trim());
        if (u == null || u.get("password") == null || !u.is("password", r.p("password"))) {
            return fail("Invalid email or password", "user_status", "0");
        }
        if (u.is("user_status", "3")) {
            return fail(DISABLED, "user_status", "3");
        }
        u.put("user_status", "1");
        return ok("Login successful", "user_status", "1", "token", newToken(u), "user_id", u.get("user_id"));
    }

    static Object signup(Req r, Row me) {
        String first = r.p("first_name").trim();
        String last = r.p("last_name").trim();
        String email = r.p("user_email").trim();
        if (first.isEmpty() || last.isEmpty() || !EMAIL.matcher(email).matches() || r.p("password").isEmpty()) {
            return fail("Please give first name, last name, a valid email address and a password");
        }
        if (!r.p("password").equals(r.p("confirm_password"))) {
            return fail("Password & Confirm Password doesn't match");
        }
        if (userBy("user_email", email) != null) {
            return fail("This email address is already registered");
        }
        Row u = newUser(first, last, email);
        u.put("password", r.p("password"));
        return ok("Registration successful", "token", newToken(u), "user_id", u.get("user_id"));
    }

    static Object socialsignup(Req r, Row me) {
        String type = r.p("type");
        String socialId = r.p("social_id").trim();
        String email = r.p("user_email").trim();
        if (socialId.isEmpty() || !type.matches("[123]")) {
            return fail("Invalid social login");
        }
        Row u = null;
        for (Row x : rows("users")) {
            if (!x.is("user_status", "0") && x.is("social_type", type) && x.is("social_id", socialId)) {
                u = x;
            }
        }
        if (u == null) {
            u = userBy("user_email", email);
        }
        if (u != null) {
            if (u.is("user_status", "3")) {
                return Json.obj("success", "3", "message", DISABLED, "user_status", "3");
            }
            u.put("user_status", "1");
            if (u.get("social_id") == null) {
                u.put("social_id", socialId);
                u.put("social_type", type);
            }
            return Json.obj("success", "2", "message", "Welcome back", "token", newToken(u),
                    "user_id", u.get("user_id"));
        }
        u = newUser(r.p("first_name").trim(), r.p("last_name").trim(), email);
        u.put("social_id", socialId);
        u.put("social_type", type);
        u.put("social_profile_pic", r.p("social_profile_pic"));
        return ok("Registration successful", "token", newToken(u), "user_id", u.get("user_id"));
    }

    static Object checkMobileNo(Req r, Row me) {
        String mobile = r.p("mobile_no").trim();
        if (!mobile.matches("\\d{10}")) {
            return fail("Please insert valid phone number");
        }
        Row other = userBy("user_mobileno", mobile);
        if (other != null && other != me) {
            return fail("This mobile number is already registered");
        }
        me.put("pending_mobile", mobile);
        return ok("OTP sent to " + mobile);
    }

    static Object confirmOtp(Req r, Row me) {
        String phone = r.p("phone").trim();
        if (!r.p("otp").matches("\\d{6}") || !me.is("pending_mobile", phone)) {
            return fail("OTP Verification Failed");
        }
        Row other = userBy("user_mobileno", phone);
        if (other != null && other != me) {
            return fail("This mobile number is already registered");
        }
        me.put("user_mobileno", phone);
        me.remove("pending_mobile");
        return ok("Mobile number verified");
    }

    static Object forgotPassword(Req r, Row me) {
        Row u = userBy("user_mobileno", r.p("phone").trim());
        if (u == null || u.is("user_status", "3")) {
            return fail("No user found connected to this Phone number");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        insert("resets", "id", new Row("token", token, "user_id", u.get("user_id"), "verified", "0"));
        return ok("OTP sent", "token", token);
    }

    static Object verifyOtp(Req r, Row me) {
        Row u = userBy("user_mobileno", r.p("phone").trim());
        List<Row> pending = u == null ? List.of() : all("resets", "user_id", u.get("user_id"));
        if (pending.isEmpty() || !r.p("otp").matches("\\d{6}")) {
            return fail("OTP Verification Failed");
        }
        pending.forEach(x -> x.put("verified", "1"));
        return ok("OTP Verification Successful");
    }

    /** For the session user, or for the user of a reset token whose OTP was verified. */
    static Object newPassword(Req r, Row me) {
        Row reset = find("resets", "token", r.token, "verified", "1");
        Row u = me != null ? me : reset == null ? null : userBy("user_id", reset.get("user_id"));
        if (u == null) {
            return denied(r);
        }
        if (r.p("password").isEmpty() || !r.p("password").equals(r.p("confirm_password"))) {
            return fail("Password and Confirm password mismatch");
        }
        u.put("password", r.p("password"));
        rows("resets").removeIf(x -> x.is("user_id", u.get("user_id")));
        return ok("Password Change Successful");
    }

    static Object updatePassword(Req r, Row me) {
        if (me.get("password") != null && !me.is("password", r.p("old_password"))) {
            return fail("Old password is incorrect");
        }
        if (r.p("password").isEmpty() || !r.p("password").equals(r.p("confirm_password"))) {
            return fail("Password and Confirm password mismatch");
        }
        me.put("password", r.p("password"));
        return ok("Password updated successfully");
    }

    static Object deleteUserProfile(Req r, Row me) {
        switch (r.p("type")) {
            case "1":
                me.put("user_status", "0");
                rows("tokens").removeIf(t -> t.is("user_id", me.get("user_id")));
                return ok("Your account has been deleted");
            case "2":
                me.put("user_status", "2");
                return ok("Your account has been de-activated");
            default:
                return fail("Invalid type");
        }
    }

    // ---- own profile ----

    static Object getProfile(Req r, Row me) {
        Map<String, Object> out = ok("Profile details", "subscription_status", subscribed(me) ? "1" : "0",
                "document_verify_status", verified(me) ? "1" : "0", "data", me.pick(PROFILE));
        cards(out, me, "question", "answer");
        return out;
    }

    /** The profession, education and prompt answers of a user, as the profile answers carry them. */
    static void cards(Map<String, Object> out, Row u, String questionsKey, String answersKey) {
        Row work = find("work", "user_id", u.get("user_id"));
        Row edu = find("education", "user_id", u.get("user_id"));
        out.put("profession", work == null ? null : work.pick("profession"));
        out.put("education", edu == null ? null : edu.pick("school", "ug_degree", "pg_degree", "pg_institute"));
        List<Map<String, Object>> answers = answers(u);
        out.put(questionsKey, answers.stream().map(a -> Json.obj("question_id", a.get("question_id"),
                "question_name", a.get("question_name"))).toList());
        out.put(answersKey, answers);
    }

    static List<Map<String, Object>> answers(Row u) {
        return all("answers", "user_id", u.get("user_id")).stream().map(a -> {
            Map<String, Object> m = a.pick("id", "question_id", "answer");
            Row q = ref(Store.QUESTIONS, "question_id", a.s("question_id"));
            m.put("question_name", q == null ? null : q.get("question_name"));
            return m;
        }).toList();
    }

    static boolean subscribed(Row u) {
        return all("transactions", "user_id", u.get("user_id")).stream()
                .anyMatch(t -> !LocalDate.parse(t.get("subscription_end_date")).isBefore(LocalDate.now()));
    }

    /** Verified once both an id proof and an address proof are approved. */
    static boolean verified(Row u) {
        String id = u.get("user_id");
        return find("documents", "user_id", id, "type", "ID Proof", "status", "1") != null
                && find("documents", "user_id", id, "type", "Address Proof", "status", "1") != null;
    }

    static Object userBasicDetails(Req r, Row me) {
        if (Arrays.stream(ABOUT).noneMatch(r::has)) {
            return fail("Nothing to save");
        }
        if (r.has("user_birthdate") && date(r.p("user_birthdate")) == null) {
            return fail("Please give the birth date as yyyy-MM-dd");
        }
        for (String k : ABOUT) {
            if (r.has(k)) {
                me.put(k, r.p(k));
            }
        }
        return ok("Details saved successfully");
    }

    static Object updateUserLatlong(Req r, Row me) {
        if (number(r.p("latitude")) == null || number(r.p("longitude")) == null) {
            return fail("Please Enter Valid Location");
        }
        for (String k : new String[]{"latitude", "longitude", "place", "city", "state", "country"}) {
            if (r.has(k)) {
                me.put(k, r.p(k));
            }
        }
        return ok("Location updated");
    }

    /** Also called by the match screens for the other user, whose chat id they create. */
    static Object updateUserFirebaseId(Req r, Row me) {
        Row u = target(r, me);
        if (u == null) {
            return fail("No such user");
        }
        if (!r.p("firebaseid").isEmpty()) {
            u.put("firebaseid", r.p("firebaseid"));
        }
        if (u == me && r.has("firebase_token")) {
            me.put("firebase_token", r.p("firebase_token"));
        }
        return ok("Firebase id updated");
    }

    static Object updateEmailMobile(Req r, Row me) {
        if (r.has("firstname") || r.has("lastname")) {
            String first = r.p("firstname").trim();
            String last = r.p("lastname").trim();
            if (first.isEmpty() || last.isEmpty()) {
                return fail("Please insert valid first and last name");
            }
            me.put("user_first_name", first);
            me.put("user_last_name", last);
            return ok("Name updated successfully");
        }
        String mobile = r.p("mobile_no").trim();
        String email = r.p("email").trim();
        if (!mobile.matches("\\d{10}") || !EMAIL.matcher(email).matches()) {
            return fail("Please give a 10 digit mobile number and a valid email address");
        }
        Row byEmail = userBy("user_email", email);
        Row byMobile = userBy("user_mobileno", mobile);
        if (byEmail != null && byEmail != me || byMobile != null && byMobile != me) {
            return fail("This " + (byEmail != null && byEmail != me ? "email address" : "mobile number")
                    + " is already registered");
        }
        me.put("user_mobileno", mobile);
        me.put("user_email", email);
        return ok("Account details updated successfully");
    }

    // ---- photos and documents ----

    static Object uploadProfilePicture(Req r, Row me) {
        int saved = 0;
        for (int k = 1; k <= 3; k++) {
            FilePart f = file(r, "picture" + k);
            if (f != null && f.content().length > 0) {
                me.put("picture" + k, save(f, me));
                saved++;
            }
        }
        if (saved == 0) {
            return fail("Please Upload First Profile Image");
        }
        me.put("profile_pic", me.get("picture1"));
        return ok("Profile picture uploaded successfully", "data", me.pick("picture1", "picture2", "picture3"));
    }

    static Object uploadOtherPhotos(Req r, Row me) {
        List<FilePart> parts = new ArrayList<>(r.files.getOrDefault("picture[]", List.of()));
        parts.addAll(r.files.getOrDefault("picture", List.of()));
        parts.removeIf(f -> f.content().length == 0);
        if (parts.isEmpty()) {
            return fail("Please select a photo");
        }
        List<String> ids = new ArrayList<>();
        for (FilePart f : parts) {
            ids.add(insert("photos", "id", new Row("user_id", me.get("user_id"), "picture", save(f, me))).get("id"));
        }
        return ok("Photos uploaded successfully", "image_id", String.join(",", ids));
    }

    static Object getImages(Req r, Row me) {
        Row u = target(r, me);
        if (u == null) {
            return fail("No such user");
        }
        return ok("Images", "data", u.pick("user_id", "picture1", "picture2", "picture3"), "other_pictures",
                picks(all("photos", "user_id", u.get("user_id")), "id", "picture"));
    }

    static Object deleteProfilePicture(Req r, Row me) {
        String slot = r.p("picture_id");
        if (!slot.matches("[123]") || me.get("picture" + slot) == null) {
            return Json.obj("success", "0", "msg", "No picture in this place");
        }
        me.put("picture" + slot, null);
        me.put("profile_pic", me.get("picture1"));
        return Json.obj("success", "1", "msg", "Picture deleted successfully");
    }

    static Object uploadProof(Req r, Row me, String field, String type) {
        FilePart f = file(r, field);
        if (f == null || f.content().length == 0) {
            return fail("Please select the " + type);
        }
        rows("documents").removeIf(d -> d.is("user_id", me.get("user_id")) && d.is("type", type));
        insert("documents", "id", new Row("user_id", me.get("user_id"), "type", type, "proof", save(f, me),
                "status", "0"));
        return ok(type + " uploaded successfully");
    }

    // ---- cards ----

    /** The user's row of a card table, with the given fields of the request stored in it. */
    static Row card(String table, Row me, Req r, String... keys) {
        Row c = find(table, "user_id", me.get("user_id"));
        if (c == null) {
            c = insert(table, "id", new Row("user_id", me.get("user_id")));
        }
        for (String k : keys) {
            if (r.has(k)) {
                c.put(k, r.p(k));
            }
        }
        return c;
    }

    static Object show(String table, Row u, String... keys) {
        Row c = u == null ? null : find(table, "user_id", u.get("user_id"));
        return c == null ? fail("No " + table + " details found") : ok(table + " details", "data", c.pick(keys));
    }

    static Object userFamily(Req r, Row me) {
        Row c = card("family", me, r, join(FAMILY, FAMILY_DETAILS));
        if (r.has("br_num")) {
            c.put("brother", r.p("br_num"));
        }
        if (r.has("si_num")) {
            c.put("sister", r.p("si_num"));
        }
        return ok("Family details saved successfully");
    }

    static Object family(Row u) {
        Row c = u == null ? null : find("family", "user_id", u.get("user_id"));
        if (c == null) {
            return fail("No family details found");
        }
        Map<String, Object> data = c.pick(FAMILY);
        for (String k : FAMILY_DETAILS) {
            if (c.get(k) != null) {
                data.put(k, c.get(k));
            }
        }
        return ok("Family details", "data", data);
    }

    static Object userInterests(Req r, Row me) {
        Row c = card("interests", me, r, "unwind_weekend", "unwind_day");
        for (String[] category : Store.INTEREST_CATEGORIES) {
            List<String> values = new ArrayList<>(r.params.getOrDefault(category[0] + "[]", List.of()));
            values.addAll(r.params.getOrDefault(category[0], List.of()));
            if (r.has(category[0] + "[]") || r.has(category[0])) {
                c.put(category[0], String.join(",", values));
            }
        }
        return ok("Interest details saved successfully");
    }

    /** The names a user chose in one category. */
    static List<String> chosen(Row c, String field) {
        return c == null || c.get(field) == null ? List.of() : Arrays.stream(c.get(field).split(","))
                .map(String::trim).filter(s -> !s.isEmpty() && !s.equals("null")).toList();
    }

    static Object getInterests(Req r, Row me) {
        Row u = target(r, me);
        Row c = u == null ? null : find("interests", "user_id", u.get("user_id"));
        if (c == null) {
            return fail("No interest details found");
        }
        Map<String, Object> out = ok("Interest details", "data", c.pick("user_id", "unwind_weekend", "unwind_day"));
        for (String[] category : Store.INTEREST_CATEGORIES) {
            out.put(category[1], chosen(c, category[0]).stream().map(name -> {
                Row i = Store.INTERESTS.stream().filter(x -> x.is("category", category[1])
                        && x.s("subcategory_name").equalsIgnoreCase(name)).findFirst().orElse(null);
                return Json.obj("id", i == null ? "0" : i.get("id"), "subcategory", name,
                        "icon1", i == null ? "" : i.get("icon1"), "icon2", i == null ? "" : i.get("icon2"));
            }).toList());
        }
        return out;
    }

    /** The interests both users chose, or "0". */
    static String commonInterest(Row me, Row u) {
        Row mine = find("interests", "user_id", me.get("user_id"));
        Row theirs = find("interests", "user_id", u.get("user_id"));
        Set<String> own = new LinkedHashSet<>();
        List<String> both = new ArrayList<>();
        for (String[] category : Store.INTEREST_CATEGORIES) {
            chosen(mine, category[0]).forEach(n -> own.add(n.toLowerCase()));
        }
        for (String[] category : Store.INTEREST_CATEGORIES) {
            chosen(theirs, category[0]).stream().filter(n -> own.contains(n.toLowerCase())).forEach(both::add);
        }
        return me == u || both.isEmpty() ? "0" : String.join(", ", both);
    }

    // ---- prompts ----

    static Object addAnswer(Req r, Row me) {
        String uid = me.get("user_id");
        String qid = r.p("question_id");
        if (ref(Store.QUESTIONS, "question_id", qid) == null || r.p("answer").isBlank()) {
            return fail("Please answer one of the prompts");
        }
        Row a = r.p("answerid").isEmpty() ? null : find("answers", "id", r.p("answerid"), "user_id", uid);
        if (a == null) {
            a = find("answers", "user_id", uid, "question_id", qid);
        }
        if (a == null) {
            if (all("answers", "user_id", uid).size() >= 3) {
                return fail("You can answer 3 prompts");
            }
            a = insert("answers", "id", new Row("user_id", uid));
        }
        a.put("question_id", qid);
        a.put("answer", r.p("answer"));
        return ok("Answer saved", "answer_id", a.get("id"));
    }

    static Object update3Answer(Req r, Row me) {
        String uid = me.get("user_id");
        String[] suffix = {"", "2", "3"};
        Set<String> questions = new LinkedHashSet<>();
        for (String s : suffix) {
            if (ref(Store.QUESTIONS, "question_id", r.p("question_id" + s)) == null || r.p("answer" + s).isBlank()) {
                return fail(" Please answer all the prompts");
            }
            questions.add(r.p("question_id" + s));
        }
        if (questions.size() < 3) {
            return fail("Please select unique prompts");
        }
        List<Row> kept = new ArrayList<>();
        for (String s : suffix) {
            Row a = find("answers", "id", r.p("answer_id" + s), "user_id", uid);
            if (a == null || kept.contains(a)) {
                a = new Row("id", next("answers"), "user_id", uid);
            }
            a.put("question_id", r.p("question_id" + s));
            a.put("answer", r.p("answer" + s));
            kept.add(a);
        }
        rows("answers").removeIf(a -> a.is("user_id", uid));
        rows("answers").addAll(kept);
        return ok("Your answers are updated");
    }

    // ---- matching ----

    static boolean likes(String from, String to) {
        return find("likes", "user_id", from, "friend_id", to, "action", "1") != null;
    }

    /** Mutual likes with active users, the newest match first. */
    static List<Row> matches(Row me) {
        String uid = me.get("user_id");
        Map<Row, Long> when = new LinkedHashMap<>();
        for (Row like : all("likes", "user_id", uid, "action", "1")) {
            Row back = find("likes", "user_id", like.get("friend_id"), "friend_id", uid, "action", "1");
            Row friend = userBy("user_id", like.get("friend_id"));
            if (back != null && active(friend)) {
                when.put(friend, Math.max(Long.parseLong(like.get("time")), Long.parseLong(back.get("time"))));
            }
        }
        return when.keySet().stream().sorted(Comparator.comparing(when::get).reversed()).toList();
    }

    static Integer age(Row u) {
        LocalDate birth = u.get("user_birthdate") == null ? null : date(u.get("user_birthdate"));
        return birth == null ? null : Period.between(birth, LocalDate.now()).getYears();
    }

    static Double distanceKm(Row a, Row b) {
        Double lat1 = number(a.s("latitude"));
        Double lng1 = number(a.s("longitude"));
        Double lat2 = number(b.s("latitude"));
        Double lng2 = number(b.s("longitude"));
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) {
            return null;
        }
        return Services.distanceKm(lat1, lng1, lat2, lng2);
    }

    static boolean outside(Row p, String from, String to, Double value) {
        Double low = number(p.s(from));
        Double high = number(p.s(to));
        return value != null && (low != null && value < low || high != null && value > high);
    }

    /** Whether u fits the ranges that me marked important in the partner preferences. */
    static boolean fits(Row me, Row u) {
        Row p = find("preferences", "user_id", me.get("user_id"));
        if (p == null) {
            return true;
        }
        Integer age = age(u);
        return !(p.is("isimp_age", "1") && outside(p, "start_age", "end_age", age == null ? null : age.doubleValue())
                || p.is("isimp_height", "1") && outside(p, "start_height", "end_height", number(u.s("height")))
                || p.is("isimp_distance", "1") && outside(p, "start_distance", "end_distance", distanceKm(me, u)));
    }

    static Object getMultipleUserProfile(Req r, Row me) {
        String uid = me.get("user_id");
        List<Object> data = new ArrayList<>();
        for (Row u : rows("users")) {
            if (u != me && active(u) && find("likes", "user_id", uid, "friend_id", u.get("user_id")) == null
                    && fits(me, u)) {
                data.add(u.pick(PUBLIC));
            }
        }
        return list(data, "profiles");
    }

    /** Users who like me and whom I have not answered yet. */
    static Object likedMe(Req r, Row me) {
        String uid = me.get("user_id");
        List<Object> data = new ArrayList<>();
        for (Row like : all("likes", "friend_id", uid, "action", "1")) {
            Row u = userBy("user_id", like.get("user_id"));
            if (active(u) && find("likes", "user_id", uid, "friend_id", u.get("user_id")) == null) {
                data.add(u.pick(PUBLIC));
            }
        }
        return list(data, "likes");
    }

    static Object likeDislike(Req r, Row me) {
        Row friend = userBy("user_id", r.p("friend_id"));
        if (!active(friend) || friend == me || !r.p("action").matches("[01]")) {
            return fail(active(friend) && friend != me ? "Invalid action" : "No such user");
        }
        String uid = me.get("user_id");
        String fid = friend.get("user_id");
        Row like = find("likes", "user_id", uid, "friend_id", fid);
        if (like == null) {
            like = insert("likes", "id", new Row("user_id", uid, "friend_id", fid));
        }
        like.put("action", r.p("action"));
        like.put("time", next("clock"));
        if (likes(uid, fid) && likes(fid, uid)) {
            return Json.obj("success", "2", "message", "It's a match", "friend_id", fid);
        }
        return ok(r.p("action").equals("1") ? "Liked" : "Disliked");
    }

    static Object getAboutDetails(Req r, Row me) {
        Row u = target(r, me);
        if (u == null) {
            return fail("No such user");
        }
        Map<String, Object> out = ok("About details", "commoninterest", commonInterest(me, u),
                "document_verify_status", verified(u) ? "1" : "0",
                "data", u.pick(join(new String[]{"user_id"}, ABOUT)));
        cards(out, u, "questions", "answers");
        return out;
    }

    static Object addReport(Req r, Row me) {
        Row friend = userBy("user_id", r.p("friend_id"));
        if (friend == null || friend == me || !r.p("report_id").matches("[1-6]")) {
            return fail(friend == null || friend == me ? "No such user" : "Please choose a reason");
        }
        insert("reports", "id", new Row("user_id", me.get("user_id"), "friend_id", friend.get("user_id"),
                "report_id", r.p("report_id"), "report_name", r.p("report_name"), "date", LocalDate.now().toString()));
        return ok("User has been reported");
    }

    static Object partnerPreferences(Req r, Row me) {
        Row p = find("preferences", "user_id", me.get("user_id"));
        if (p == null) {
            p = insert("preferences", "id", new Row("user_id", me.get("user_id")));
        }
        for (String[] range : new String[][]{{"start_age", "end_age"}, {"start_height", "end_height"},
            {"start_income", "end_income"}, {"start_distance", "end_distance"}}) {
            Double low = number(r.p(range[0]));
            Double high = number(r.p(range[1]));
            if (low != null && high != null && low > high) {
                return fail("Invalid range " + range[0] + " - " + range[1]);
            }
        }
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            String k = e.getKey().startsWith("isImp_")
                    ? "isimp_" + e.getKey().substring(6).toLowerCase().replace("marital_status", "maritalstatus")
                    : e.getKey();
            if (Arrays.asList(PREFERENCES).contains(k)) {
                p.put(k, e.getValue().get(0));
            }
        }
        return ok("Your Preferences Updated Successfully");
    }

    // ---- availability ----

    /** Stores a slot of my availability (a new one where slot is null). */
    static Object saveSlot(Req r, Row me, Row slot, String message) {
        LocalDate day = date(r.p("available_date"));
        LocalTime from = time(r.p("available_from"));
        LocalTime upto = time(r.p("available_upto"));
        String error = day == null ? "Please select date" : from == null ? "Please select from time"
                : upto == null ? "Please select Upto time"
                : day.isBefore(LocalDate.now()) ? "Past date cannot be selected"
                : !from.isBefore(upto) ? "Your availability From time must be before the To time" : null;
        if (error != null) {
            return fail(error);
        }
        if (slot == null) {
            slot = insert("availability", "id", new Row("user_id", me.get("user_id")));
        }
        slot.put("available_date", day.toString());
        slot.put("available_from", r.p("available_from").trim());
        slot.put("available_upto", r.p("available_upto").trim());
        return ok(message, "id", slot.get("id"));
    }

    /** The slots of the given users from one day to another, as rows with the user's name, photo and place. */
    static List<Object> slots(Row me, List<Row> users, LocalDate first, LocalDate last) {
        List<Row> found = new ArrayList<>();
        for (Row u : users) {
            for (Row slot : all("availability", "user_id", u.get("user_id"))) {
                LocalDate day = date(slot.s("available_date"));
                if (day != null && !day.isBefore(first) && !day.isAfter(last)) {
                    found.add(slot);
                }
            }
        }
        found.sort(Comparator.comparing((Row s) -> s.s("available_date"))
                .thenComparing(s -> time(s.s("available_from")), Comparator.nullsLast(Comparator.naturalOrder())));
        return found.stream().map(slot -> {
            Row u = userBy("user_id", slot.get("user_id"));
            Map<String, Object> m = u.pick("user_first_name", "user_id", "picture1", "latitude", "longitude");
            m.putAll(slot.pick("available_date", "available_from", "available_upto"));
            return (Object) m;
        }).toList();
    }

    static Object getMatchedAvailability(Req r, Row me) {
        LocalDate today = date(r.p("available_date"));
        if (today == null) {
            return fail("Please give the date");
        }
        Set<String> asked = Arrays.stream(r.p("user_ids").split(",")).map(String::trim).collect(Collectors.toSet());
        List<Row> users = matches(me).stream().filter(u -> asked.contains(u.get("user_id"))).toList();
        return ok("Matched availability", "today", List.of(slots(me, users, today, today)),
                "tomorrow", List.of(slots(me, users, today.plusDays(1), today.plusDays(1))),
                "nextweek", List.of(slots(me, users, today.plusDays(2), today.plusDays(7))));
    }

    /** The people who have invitations with a user (asked without a Token, after the user's deletion). */
    static Object scheduleMeetingUsers(Req r, Row me) {
        Row u = find("users", "user_id", r.p("user_id"));
        if (u == null) {
            return fail("No such user");
        }
        Set<String> others = new LinkedHashSet<>();
        for (Row inv : invitations(u)) {
            others.add(inv.is("user_id", u.get("user_id")) ? inv.get("invitedUserId") : inv.get("user_id"));
        }
        return list(others.stream().map(id -> userBy("user_id", id)).filter(Backend::active)
                .map(o -> (Object) o.pick("user_id", "firebase_token")).toList(), "users");
    }

    // ---- invitations ----

    static List<Row> invitations(Row u) {
        List<Row> out = new ArrayList<>(all("invitations", "user_id", u.get("user_id")));
        out.addAll(all("invitations", "invitedUserId", u.get("user_id")));
        out.sort(Comparator.comparing(i -> Integer.parseInt(i.get("id"))));
        return out;
    }

    static Row invitation(String id, Row me) {
        Row inv = find("invitations", "id", id);
        return inv != null && (inv.is("user_id", me.get("user_id")) || inv.is("invitedUserId", me.get("user_id")))
                ? inv : null;
    }

    static Object userInvitation(Req r, Row me) {
        Row friend = userBy("user_id", r.p("invitedUserId"));
        if (!active(friend) || friend == me) {
            return fail("No such user");
        }
        if (date(r.p("inviteDate")) == null || time(r.p("inviteTime")) == null || !r.p("type").matches("[12]")) {
            return fail("Please select date and time to invite");
        }
        Row inv = insert("invitations", "id", new Row("user_id", me.get("user_id")));
        for (String k : INVITE) {
            inv.put(k, r.p(k));
        }
        // kept as a time of day, "HH:mm:ss", the form the app's edit screens read back (its first five characters)
        inv.put("inviteTime", time(r.p("inviteTime")).format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        inv.put("accept_status", "0");
        return ok("Invitation Sent", "invitation_id", inv.get("id"));
    }

    /** A new date, time or place for an invitation, which then waits for an answer again. */
    static Object updateInvitation(Req r, Row inv) {
        if (inv == null) {
            return fail("No such invitation");
        }
        if (date(r.p("inviteDate")) == null || time(r.p("inviteTime")) == null) {
            return fail("Please select date and time to invite");
        }
        for (String k : INVITE) {
            if (r.has(k) && !k.equals("invitedUserId") && !k.equals("type")) {
                inv.put(k, r.p(k));
            }
        }
        inv.put("inviteTime", time(r.p("inviteTime")).format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        inv.put("accept_status", "0");
        return ok("Invitation Updated", "invitation_id", inv.get("id"));
    }

    /** Every invitation of a user, each with the other person's name and photo. */
    static Object scheduledMeetings(Req r, Row me) {
        Row u = target(r, me);
        if (u == null) {
            return fail("No such user");
        }
        List<Object> data = new ArrayList<>();
        for (Row inv : invitations(u)) {
            String otherId = inv.is("user_id", u.get("user_id")) ? inv.get("invitedUserId") : inv.get("user_id");
            Row other = find("users", "user_id", otherId);
            Map<String, Object> m = inv.pick("id", "user_id", "invitedUserId", "invitedAt", "invitedLocation",
                    "inviteDate", "inviteTime", "type", "accept_status");
            m.put("user_first_name", other == null ? null : other.get("user_first_name"));
            m.put("picture1", other == null ? null : other.get("picture1"));
            m.put("deleteStatus", other == null || other.is("user_status", "0") ? "1" : "0");
            data.add(m);
        }
        return list(data, "invitations");
    }

    // ---- packages and payments ----

    static Object getPackage(Req r, Row me) {
        List<Object> packages = Store.PLANS.stream().map(p -> {
            Map<String, Object> m = p.pick("id", "package_id", "package_name", "mrp_price", "offer_price", "validity");
            List<Row> features = Store.FEATURES.stream().filter(f -> f.is("package_id", p.get("package_id"))).toList();
            m.put("feature", picks(features, "id", "feature"));
            return (Object) m;
        }).toList();
        List<Object> transactions = all("transactions", "user_id", me.get("user_id")).stream().map(t -> {
            Map<String, Object> m = t.pick("id", "package_name", "subscription_start_date", "subscription_end_date",
                    "offer_price");
            m.put("transaction_details", List.of(t.pick("method", "payment_id", "amount", "status")));
            return (Object) m;
        }).toList();
        return ok("Packages", "package", packages, "transaction", transactions);
    }

    static Object generateOrder(Req r, Row me) {
        Row plan = ref(Store.PLANS, "id", r.p("package_details_id"), "package_id", r.p("package_id"));
        if (plan == null) {
            return fail("No such package");
        }
        String orderId = "order_" + String.format("%014d", Integer.parseInt(next("orders")));
        insert("orders", "order_id", new Row("order_id", orderId, "user_id", me.get("user_id"),
                "package_id", plan.get("package_id"), "package_details_id", plan.get("id"),
                "amount", String.valueOf(Math.round(Double.parseDouble(plan.get("offer_price")) * 100)),
                "currency", "INR", "status", "created"));
        return ok("Order generated", "order_id", orderId);
    }

    /** Records a subscription only for a payment of the user's order that was set up and captured. */
    static Object saveTransaction(Req r, Row me) {
        Row order = find("orders", "order_id", r.p("order_id"), "user_id", me.get("user_id"));
        Row payment = find("payments", "id", r.p("id"), "order_id", r.p("order_id"), "status", "captured");
        if (order == null || payment == null) {
            return fail("No captured payment for this order");
        }
        if (find("transactions", "payment_id", payment.get("id")) != null) {
            return fail("This payment is already recorded");
        }
        Row plan = ref(Store.PLANS, "id", order.get("package_details_id"));
        LocalDate start = LocalDate.now();
        insert("transactions", "id", new Row("user_id", me.get("user_id"), "order_id", order.get("order_id"),
                "payment_id", payment.get("id"), "package_name", plan.get("package_name"),
                "offer_price", plan.get("offer_price"), "subscription_start_date", start.toString(),
                "subscription_end_date", start.plusMonths(Integer.parseInt(plan.get("validity"))).toString(),
                "method", payment.get("method"), "amount", r.p("amount"), "status", payment.get("status")));
        order.put("status", "paid");
        return ok("Transaction saved successfully");
    }
}
