// Part of the backend stand-in: the YG captain home, messages, hot map, order check and payment API.
package backend;

class CaptainRoutes {

    static void install(BackendStandIn backend) {
    }
}
