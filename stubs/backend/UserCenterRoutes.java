// Part of the backend stand-in: the YG user centre and H5 pages.
package backend;

class UserCenterRoutes {

    static void install(BackendStandIn backend) {
    }
}
