// Part of the backend stand-in: the YG driver home, order pool and grabbing API.
package backend;

class HomeRoutes {

    static void install(BackendStandIn backend) {
    }
}
