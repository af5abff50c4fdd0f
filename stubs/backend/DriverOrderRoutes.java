// Part of the backend stand-in: the driver module's device, new-order, car, dispatch, commission and company API.
package backend;

class DriverOrderRoutes {

    static void install(BackendStandIn backend) {
    }
}
