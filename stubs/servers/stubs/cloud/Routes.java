// The stand-in cloud's route groups, one class each.
package stubs.cloud;

public final class Routes {

    private Routes() {
    }

    public static void registerAll(CloudServer cloud) {
        UserRoutes.register(cloud);
        HomeRoutes.register(cloud);
        RoomRoutes.register(cloud);
        ShareRoutes.register(cloud);
        CommandRoutes.register(cloud);
        EzvizRoutes.register(cloud);
        SceneRoutes.register(cloud);
        AutomationRoutes.register(cloud);
        JointControlRoutes.register(cloud);
        GatewayRoutes.register(cloud);
        DeviceRoutes.register(cloud);
        JoinFrames.register(cloud);
        InfraredRoutes.register(cloud);
        NbRoutes.register(cloud);
        NbMeterRoutes.register(cloud);
        MessageRoutes.register(cloud);
        SpeakerRoutes.register(cloud);
        WasuRoutes.register(cloud);
        RemoteRoutes.register(cloud);
        PanelRoutes.register(cloud);
        FingerprintRoutes.register(cloud);
        MusicFrames.register(cloud);
        DelegateFrames.register(cloud);
        IrCatalogueRoutes.register(cloud);
        ControlRoutes.register(cloud);
    }
}
