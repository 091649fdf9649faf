/*
 * Part of the stand-in for the app's back end (the supplier's server, which cannot be had): the
 * answer of a "custom" route, for calls no single generic op answers (see stubs/backend/README.md).
 */
package standin.backend;

import com.google.gson.JsonObject;

/** Answers the calls of the "custom" routes that name it; keeps its state in the store. */
interface RouteHandler {

    /** The whole answer (BackendStandIn.ok / fail) to a call on path with the request input. */
    JsonObject answer(String path, JsonObject input, JsonObject user, Store store);
}
