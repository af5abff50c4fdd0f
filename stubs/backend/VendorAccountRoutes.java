// Part of the backend stand-in: the vendor screens' onboarding, car, order, driver, account and wallet API.
package backend;

class VendorAccountRoutes {

    static void install(BackendStandIn backend) {
    }
}
