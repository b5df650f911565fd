// The stand-in cloud's route groups, one class each.
package stubs.cloud;

public final class Routes {

    private Routes() {
    }

    public static void registerAll(CloudServer cloud) {
        UserRoutes.register(cloud);
        HomeRoutes.register(cloud);
        CommandRoutes.register(cloud);
    }
}
