// Part of the backend stand-in: the YG login API (routing, login, password, device).
package backend;

class LoginRoutes {

    static void install(BackendStandIn backend) {
    }
}
