// Part of the backend stand-in: the YG in-trip service and trip list API.
package backend;

class TripRoutes {

    static void install(BackendStandIn backend) {
    }
}
