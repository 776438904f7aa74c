// Stand-in backend (test sources): accounts. Sign-up by phone with a texted code (written to the log and
// kept in table "codes"), password set-up, login by email or phone, refresh, logout, profile, password
// change and reset, delete account, preferences and avatar. Users live in table "users" with the keys of
// the app's User model; the password hash is the private key "#password".
package standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

public final class Accounts implements Endpoints {
    public static final String SIGNUP = "signup", RESET = "reset";

    @Override
    public void register(Router r) {
        r.post("account/is-exist/email", this::emailAvailable);
        r.post("account/register", this::signUp);
        r.post("account/{OTP}/verify-phone", this::verifyPhone);
        r.post("account/resend-verification", this::resendCode);
        r.patch("account/configure/password", this::setPassword);
        r.post("account/login-with-email", req -> login(req, byEmail(req.store(), Json.str(req.body(), "email")), "email"));
        r.post("account/login-with-telephone", req -> login(req, byPhone(req.store(), req.body()), "phone number"));
        r.get("account/refresh", req -> req.server().auth().refresh(req.header("Cookie"), req));
        r.get("account/logout", this::logout);
        r.get("account/compact-profile", Req::user);
        r.post("account/update-profile", this::updateProfile);
        r.post("account/update-password", this::changePassword);
        r.post("account/forgot-password", this::forgotPassword);
        r.post("account/forgot-password-token/{OTP}", this::checkResetCode);
        r.post("account/reset-password", this::resetPassword);
        r.patch("account/profile/delete-me", this::deleteMe);
        r.post("account/update-preferences", this::updatePreferences);
        r.post("account/update-avatar", this::updateAvatar);
        r.get("players/{TOKEN_FROM_EMAIL}/profile-by-token", req -> invited(req.store(), req.var("TOKEN_FROM_EMAIL")));
        r.post("account/{account_token}/setup", this::setUpInvited);
    }

    private Object emailAvailable(Req r) {
        String email = required(r.body(), "email");
        JsonObject user = byEmail(r.store(), email);
        if (user != null && isActive(user)) throw ApiError.conflict("An account with this email already exists", "ResetPassword");
        return Json.ack("The email is available");
    }

    /** account/register: a pending account and a code texted to its phone (409 with a workflow if it exists). */
    private Object signUp(Req r) {
        JsonObject b = r.body();
        required(b, "first_name");
        required(b, "phone_number");
        String email = Json.str(b, "email");
        JsonObject byMail = email == null ? null : byEmail(r.store(), email);
        JsonObject byTel = byPhone(r.store(), b);
        JsonObject user = byMail != null ? byMail : byTel;
        if (user != null && isActive(user))
            throw ApiError.conflict("An account with this email or phone number already exists. Log in or reset your password.", "ResetPassword");
        if (byMail != null && byTel != null && byMail != byTel)
            throw ApiError.invalid("The phone number belongs to another account");
        boolean existed = user != null;
        if (!existed) user = r.table("users").insert(Json.obj("status", "pending"));
        fill(r.store(), user, b);
        user.addProperty("#phone_verified", false);
        String code = newCode(r.store(), user, SIGNUP);
        if (existed)
            throw ApiError.conflict("This account is not finished yet: we sent a new code to " + phone(user), "Setpassword");
        r.status(201);
        return Json.ack("We sent a verification code to " + phone(user) + " (" + code.length() + " digits)", Json.obj("id", user.get("id")));
    }

    private Object verifyPhone(Req r) {
        JsonObject code = findCode(r, SIGNUP, r.var("OTP"));
        JsonObject user = r.table("users").find(code.get("user_id").getAsInt());
        code.addProperty("used", true);
        user.addProperty("#phone_verified", true);
        return Json.ack("Your phone number is verified");
    }

    private Object resendCode(Req r) {
        JsonObject user = person(r.store(), r.body());
        if (user == null || isActive(user)) throw ApiError.invalid("No sign-up is waiting for this phone number");
        newCode(r.store(), user, SIGNUP);
        return Json.ack("We sent a new code to " + phone(user));
    }

    /** account/configure/password: the last sign-up step, once the phone is verified. */
    private Object setPassword(Req r) {
        JsonObject b = r.body();
        JsonObject user = person(r.store(), b);
        if (user == null) throw ApiError.notFound("Account");
        if (isActive(user)) throw ApiError.conflict("The password of this account is set already. Log in.", "ResetPassword");
        if (!Json.bool(user, "#phone_verified")) throw ApiError.invalid("Verify your phone number first");
        String password = newPassword(b);
        fill(r.store(), user, b);
        user.addProperty("#password", Auth.hashPassword(password));
        user.addProperty("status", "active");
        r.store().log("account ready: " + Json.str(user, "email") + " / " + phone(user));
        return Json.ack("Your account is ready");
    }

    private Object login(Req r, JsonObject user, String idName) {
        String password = Json.str(r.body(), "password");
        if (user == null || !Auth.checkPassword(password, Json.str(user, "#password")))
            throw ApiError.invalid("The " + idName + " or password is incorrect");
        if (r.body().has("login_location")) user.add("login_location", r.body().get("login_location"));
        // An account whose phone was never verified gets no session: the app asks for a code (LoginWithCodeActivity).
        if (!Json.bool(user, "#phone_verified"))
            return Json.obj("status", "unverified", "message", "Your phone number " + phone(user) + " is not verified yet. We will send you a code.");
        return r.server().auth().issue(user, r);
    }

    private Object logout(Req r) {
        r.user();
        r.server().auth().revoke(r.bearer());
        return Json.ack("You are logged out");
    }

    private Object updateProfile(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.body();
        String email = Json.str(b, "email");
        JsonObject other = email == null ? null : byEmail(r.store(), email);
        if (other != null && other != user) throw ApiError.invalid("The email is taken by another account");
        fill(r.store(), user, b);
        String name = Json.str(b, "name");
        if (name != null) setName(user, name);
        for (String k : new String[]{"age", "dob", "city"}) if (b.has(k) && !b.get(k).isJsonNull()) user.add(k, b.get(k));
        int typeId = Json.integer(b, 0, "type_id");
        JsonObject type = typeId > 0 ? r.table("official_types").get(typeId) : null;
        if (type != null) user.add("type", type.deepCopy());
        user.addProperty("updated_at", Store.now());
        return user;
    }

    /** account/update-password (ChangePassowrdObject): {old_password, password, password_confirmation}. */
    private Object changePassword(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.body();
        if (!Auth.checkPassword(Json.str(b, "old_password", "current_password", "oldPassword"), Json.str(user, "#password")))
            throw ApiError.invalid("The current password is incorrect");
        user.addProperty("#password", Auth.hashPassword(newPassword(b)));
        return Json.ack("Your password is changed");
    }

    /** account/forgot-password by {email} or {phone_number, country_code}: a reset code, texted (logged). */
    private Object forgotPassword(Req r) {
        JsonObject user = person(r.store(), r.body());
        if (user == null || !isActive(user)) throw ApiError.notFound("Account");
        newCode(r.store(), user, RESET);
        return Json.ack("We sent a reset code to " + (Json.str(r.body(), "phone_number") != null ? phone(user) : Json.str(user, "email")));
    }

    /** The code reached the account's holder: it verifies the account (the login flow sends unverified users here). */
    private Object checkResetCode(Req r) {
        JsonObject code = findCode(r, RESET, r.var("OTP"));
        r.table("users").find(code.get("user_id").getAsInt()).addProperty("#phone_verified", true);
        return Json.ack("The code is correct");
    }

    /** account/reset-password: {token (the reset code), password, password_confirmation}. */
    private Object resetPassword(Req r) {
        JsonObject b = r.body();
        JsonObject code = findCode(r, RESET, required(b, "token"));
        String password = newPassword(b);
        JsonObject user = r.table("users").find(code.get("user_id").getAsInt());
        code.addProperty("used", true);
        user.addProperty("#password", Auth.hashPassword(password));
        r.server().auth().revokeAll(user.get("id").getAsInt());
        return Json.ack("Your password is reset. Log in with the new one.");
    }

    /** account/profile/delete-me: the app sends "Bearer <token>" as the body, and no Authorization header. */
    private Object deleteMe(Req r) {
        JsonObject user = r.optUser();
        if (user == null && r.json().isJsonPrimitive()) {
            String t = r.json().getAsString().trim();
            user = r.server().auth().userFor(t.regionMatches(true, 0, "Bearer", 0, 6) ? t.substring(6).trim() : t);
        }
        if (user == null) throw ApiError.unauthorized();
        int id = user.get("id").getAsInt();
        r.server().auth().revokeAll(id);
        r.table("users").delete(id);
        r.table("devices").removeIf(d -> Json.integer(d, 0, "user_id") == id);
        r.table("codes").removeIf(c -> Json.integer(c, 0, "user_id") == id);
        return Json.ack("Your account is deleted");
    }

    /** PrefrencesObject {preferences [{key, value}]}: each key sent takes its value, the user's other keys stay. */
    private Object updatePreferences(Req r) {
        JsonObject user = r.user();
        for (JsonObject p : Json.objects(r.body().get("preferences"))) setPreference(user, Json.str(p, "key"), Json.str(p, "value"));
        return Json.ack("Your preferences are saved");
    }

    /** Sets one of the user's preferences (UserProfilePreference {key, value}), e.g. a role the user took up ("player", "Yes"). */
    static void setPreference(JsonObject user, String key, String value) {
        if (key == null || key.trim().isEmpty()) return;
        com.google.gson.JsonArray prefs = new com.google.gson.JsonArray();
        for (JsonObject p : Json.objects(user.get("preferences"))) if (!key.trim().equalsIgnoreCase(Json.str(p, "key"))) prefs.add(p);
        prefs.add(Json.obj("key", key.trim(), "value", value));
        user.add("preferences", prefs);
    }

    /** account/update-avatar (UpdateAccountAvatarObject): {fileModel: {url, path}} from media/upload. */
    private Object updateAvatar(Req r) {
        JsonObject user = r.user();
        String url = Json.str(r.body().getAsJsonObject("fileModel"), "url", "path");
        if (url == null) throw ApiError.invalid("No picture was given");
        user.addProperty("avatar", url);
        JsonObject ack = Json.ack("Your picture is updated");
        ack.addProperty("file_path", url);
        return ack;
    }

    private Object setUpInvited(Req r) {
        JsonObject user = invited(r.store(), r.var("account_token"));
        JsonObject b = r.body();
        fill(r.store(), user, b);
        String name = Json.str(b, "name");
        if (name != null) setName(user, name);
        String password = Json.str(b, "password");
        if (password != null) user.addProperty("#password", Auth.hashPassword(password));
        user.addProperty("status", "active");
        user.addProperty("#phone_verified", true);
        return Json.ack("Your profile is set up");
    }

    private static JsonObject invited(Store store, String token) {
        JsonObject user = store.table("users").first(u -> token.equals(Json.str(u, "account_token")));
        if (user == null) throw ApiError.notFound("Invitation");
        return user;
    }

    // ---- helpers other endpoint files and tests may use ----

    /**
     * An active account made directly (for tests and for endpoint files that create people with a login):
     * fields as the app sends them (first_name, last_name or name, email, phone_number, country_code,
     * country_id); password may be null for an account to set up later through its account_token.
     */
    public static JsonObject create(Store store, JsonObject fields, String password) {
        JsonObject user = store.table("users").insert(Json.obj("status", password == null ? "invited" : "active"));
        fill(store, user, fields);
        String name = Json.str(fields, "name");
        if (name != null && Json.str(fields, "first_name") == null) setName(user, name);
        user.addProperty("#phone_verified", password != null);
        user.addProperty("account_token", Auth.hex(16));
        if (password != null) user.addProperty("#password", Auth.hashPassword(password));
        return user;
    }

    /** The newest code sent to this phone number (digits, with or without the country code) or email; null if none. */
    public static String lastCode(Store store, String phoneOrEmail) {
        List<JsonObject> codes = store.table("codes").all();
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject user = store.table("users").get(codes.get(i).get("user_id").getAsInt());
            if (user == null) continue;
            if (phoneOrEmail.equalsIgnoreCase(Json.str(user, "email")) || samePhone(user, null, phoneOrEmail)
                    || digits(phoneOrEmail).equals(digits(Json.str(user, "country_code")) + localDigits(Json.str(user, "phone_number"))))
                return Json.str(codes.get(i), "code");
        }
        return null;
    }

    public static JsonObject byEmail(Store store, String email) {
        if (email == null || email.trim().isEmpty()) return null;
        return store.table("users").first(u -> email.trim().equalsIgnoreCase(Json.str(u, "email")));
    }

    /** The user with the body's phone_number (and country_code, when one is given). */
    public static JsonObject byPhone(Store store, JsonObject body) {
        String phone = Json.str(body, "phone_number", "phone");
        if (phone == null || localDigits(phone).isEmpty()) return null;
        String code = Json.str(body, "country_code");
        return store.table("users").first(u -> samePhone(u, code, phone));
    }

    private static JsonObject person(Store store, JsonObject body) {
        JsonObject user = byPhone(store, body);
        return user != null ? user : byEmail(store, Json.str(body, "email"));
    }

    private static boolean isActive(JsonObject user) {
        return "active".equals(Json.str(user, "status"));
    }

    private static boolean samePhone(JsonObject user, String code, String phone) {
        String mine = localDigits(Json.str(user, "phone_number"));
        if (mine.isEmpty() || !mine.equals(localDigits(phone))) return false;
        return code == null || digits(code).isEmpty() || digits(code).equals(digits(Json.str(user, "country_code")));
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static String localDigits(String s) {
        return digits(s).replaceFirst("^0+", "");
    }

    private static String phone(JsonObject user) {
        return "+" + digits(Json.str(user, "country_code")) + " " + Json.str(user, "phone_number");
    }

    /** Copies the account fields the request carries onto the user. */
    private static void fill(Store store, JsonObject user, JsonObject b) {
        for (String k : new String[]{"first_name", "last_name", "email", "phone_number", "provider"}) {
            String v = Json.str(b, k);
            if (v != null) user.addProperty(k, v.trim());
        }
        if (Json.str(b, "first_name") != null || Json.str(b, "last_name") != null)
            setName(user, ((Json.str(user, "first_name") == null ? "" : Json.str(user, "first_name")) + " "
                    + (Json.str(user, "last_name") == null ? "" : Json.str(user, "last_name"))).trim());
        String code = Json.str(b, "country_code");
        if (code != null) user.addProperty("country_code", digits(code));
        int countryId = Json.integer(b, 0, "country_id");
        JsonObject country = countryId > 0 ? store.table("country_codes").get(countryId) : null;
        if (country == null && code != null)
            country = store.table("country_codes").first(c -> digits(code).equals(Json.str(c, "countryCode")));
        if (country != null) {
            user.addProperty("country_id", country.get("id").getAsInt());
            user.add("country", country.deepCopy());
            if (Json.str(user, "country_code") == null) user.addProperty("country_code", Json.str(country, "countryCode"));
        }
        if (Json.str(user, "phone_number") != null)
            user.addProperty("formattedPhoneNumber", phone(user));
        if (!user.has("type") || user.get("type").isJsonNull())
            user.add("type", Json.obj("id", 0, "title", "Member", "key", "member"));
        for (String list : new String[]{"preferences", "summary"})
            if (!user.has(list)) user.add(list, new com.google.gson.JsonArray());
        if (b.has("signup_location")) user.add("signup_location", b.get("signup_location"));
        if (b.has("referral")) user.add("referral", b.get("referral"));
    }

    private static void setName(JsonObject user, String name) {
        user.addProperty("name", name);
        StringBuilder initials = new StringBuilder();
        for (String part : name.trim().split("\\s+")) if (!part.isEmpty()) initials.append(part.charAt(0));
        user.addProperty("initials", initials.toString().toUpperCase(Locale.ROOT));
    }

    /** A fresh 4-digit code for the user (older unused codes of that purpose stop working), logged as if texted. */
    private static String newCode(Store store, JsonObject user, String purpose) {
        int id = user.get("id").getAsInt();
        for (JsonObject c : store.table("codes").where(c -> Json.integer(c, 0, "user_id") == id && purpose.equals(Json.str(c, "purpose"))))
            c.addProperty("used", true);
        String code;
        do {
            code = Auth.digits(4);
        } while (openCode(store, purpose, code, null) != null);
        store.table("codes").insert(Json.obj("user_id", id, "purpose", purpose, "code", code, "used", false));
        // Nothing is texted here, unlike the real backend, which sends the code to the phone. The
        // code only reaches the store's log and table codes, where lastCode reads it back.
        store.log(purpose + " code for " + phone(user) + " (" + Json.str(user, "email") + "): " + code);
        return code;
    }

    private static JsonObject openCode(Store store, String purpose, String code, JsonObject owner) {
        return store.table("codes").first(c -> purpose.equals(Json.str(c, "purpose")) && code.equals(Json.str(c, "code"))
                && !Json.bool(c, "used") && (owner == null || Json.integer(c, 0, "user_id") == owner.get("id").getAsInt()));
    }

    /** The open code of that purpose, for the person the body names (if it names one); a 422 if there is none. */
    private static JsonObject findCode(Req r, String purpose, String code) {
        JsonObject b = r.body();
        JsonObject owner = Json.str(b, "phone_number", "phone", "email") == null ? null : person(r.store(), b);
        JsonObject found = code == null ? null : openCode(r.store(), purpose, code.trim(), owner);
        if (found == null) throw ApiError.invalid("The code is not valid");
        return found;
    }

    private static String required(JsonObject b, String key) {
        String v = Json.str(b, key);
        if (v == null || v.trim().isEmpty()) throw ApiError.invalid("The " + key.replace('_', ' ') + " field is required");
        return v;
    }

    /** The new password and its confirmation (password_confirmation, confirmed or confirm_password) must agree. */
    private static String newPassword(JsonObject b) {
        String password = Json.str(b, "password", "new_password");
        String confirm = Json.str(b, "password_confirmation", "confirmed", "confirm_password");
        if (password == null || password.length() < 8) throw ApiError.invalid("The password must be at least 8 characters");
        if (confirm != null && !confirm.equals(password)) throw ApiError.invalid("The passwords do not match");
        return password;
    }
}
