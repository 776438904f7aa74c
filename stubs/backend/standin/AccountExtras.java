// Stand-in backend (test sources): the rest of the account calls: the plain e-mail login
// (account/login) and the user's package orders (order/orders).
package standin;

import com.google.gson.JsonObject;

import java.util.List;

public final class AccountExtras implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("account/login", this::login);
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

    /** The signed-in user's package orders, newest first, one page (UserPackagesParent {data, meta}). */
    private Object orders(Req r) {
        int userId = r.user().get("id").getAsInt();
        List<JsonObject> mine = r.table("orders").where(o -> Json.integer(o, 0, "user_id") == userId);
        java.util.Collections.reverse(mine);
        return Json.page(mine, r);
    }
}
