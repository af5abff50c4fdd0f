// Part of the backend stand-in: the vendor screens' splash, login, registration and password API.
package backend;

class VendorRoutes {

    static void install(BackendStandIn backend) {
    }
}
