// Stand-in backend (test sources): the rest of the account calls: the plain e-mail login
// (account/login), social sign-in (account/social-login) and the user's package orders (order/orders).
package standin;

import com.google.gson.JsonObject;

import java.util.List;

public final class AccountExtras implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("account/login", this::login);
        r.post("account/social-login", this::socialLogin);
        r.get("order/orders", this::orders);
    }

    /** ProfileLoginObject {email, password}: a session (Token) for an active account. */
    private Object login(Req r) {
        JsonObject user = Accounts.byEmail(r.store(), Json.str(r.body(), "email"));
        if (user == null || !"active".equals(Json.str(user, "status"))
                || !Auth.checkPassword(Json.str(r.body(), "password"), Json.str(user, "#password")))
            throw ApiError.invalid("The email or password is incorrect");
        return r.server().auth().issue(user, r);
    }

    /**
     * SocialStatusPogo {token, email, name, provider, social_id}: the account with that e-mail gets a
     * session and remembers the provider's id; an e-mail without an account has to sign up first (404).
     */
    private Object socialLogin(Req r) {
        JsonObject b = r.body();
        String email = Json.str(b, "email");
        if (email == null || Json.str(b, "provider") == null) throw ApiError.invalid("The email and provider fields are required");
        JsonObject user = Accounts.byEmail(r.store(), email);
        if (user == null || !"active".equals(Json.str(user, "status")))
            throw ApiError.notFound("Account");
        user.addProperty(Json.str(b, "provider").toLowerCase() + "_id", Json.str(b, "social_id"));
        return r.server().auth().issue(user, r);
    }

    /** The signed-in user's package orders, newest first, one page (UserPackagesParent {data, meta}). */
    private Object orders(Req r) {
        int userId = r.user().get("id").getAsInt();
        List<JsonObject> mine = r.table("orders").where(o -> Json.integer(o, 0, "user_id") == userId);
        java.util.Collections.reverse(mine);
        return Json.page(mine, r);
    }
}
