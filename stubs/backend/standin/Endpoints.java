// Stand-in backend (test sources): what each endpoint file implements. The server finds every class of
// package standin (and below) that implements it, makes one with its no-argument constructor, and
// calls register: one file per resource group, no shared list to edit.
package standin;

public interface Endpoints {
    /** Adds this file's routes, e.g. r.post("clubs", this::create). */
    void register(Router r);

    /** Runs once when the server starts, after the lookup data is loaded (for data a resource group ships). */
    default void seed(Server server) {
    }
}
