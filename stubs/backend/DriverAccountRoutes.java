// Part of the backend stand-in: the driver module's account, order, rental, settings and registration API.
package backend;

class DriverAccountRoutes {

    static void install(BackendStandIn backend) {
    }
}
