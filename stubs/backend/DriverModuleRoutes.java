// Part of the backend stand-in: the driver module's login, password and settings API.
package backend;

class DriverModuleRoutes {

    static void install(BackendStandIn backend) {
    }
}
