/*
 * Builds every screen's ViewModel for ViewModelProvider from one shared factory. create tests the
 * requested class against a fixed list of ViewModel types, one after another, and constructs the
 * first match. Most matches are given repositories taken from Injection at that moment, and a few
 * are built with no arguments. A class that matches none of the tests is rejected with an
 * exception. The factory is a lazily created singleton reached through getInstance, and
 * destroyInstance drops it so that the next getInstance call builds a fresh one.
 */
package com.example.penn.gtjhome;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.penn.gtjhome.ui.accountassociation.AccountAssociationViewModel;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.AddACViewModel;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.airconditionbrand.ACBrandViewModel;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv.AddTvViewModel;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.AddStbViewModel;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.selectinfrared.SelectInfraredViewModel;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceViewModel;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceViewModel;
import com.example.penn.gtjhome.ui.assistant.AssistantViewModel;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.switchdevice.SwitchDeviceViewModel;
import com.example.penn.gtjhome.ui.home.addhome.AddHomeViewModel;
import com.example.penn.gtjhome.ui.home.homedetail.HomeDetailViewModel;
import com.example.penn.gtjhome.ui.home.homemanage.HomeManageViewModel;
import com.example.penn.gtjhome.ui.home.share.SharedHomeViewModel;
import com.example.penn.gtjhome.ui.index.home.roomdevice.RoomDeviceViewModel;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordViewModel;
import com.example.penn.gtjhome.ui.nbdevice.NBDeviceViewModel;
import com.example.penn.gtjhome.ui.opendevicelist.OpenDeviceViewModel;
import com.example.penn.gtjhome.ui.personalsetting.PersonalSettingViewModel;
import com.example.penn.gtjhome.ui.room.RoomViewModel;
import com.example.penn.gtjhome.ui.scene.auto.AutoSceneViewModel;
import com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice.SelectTriggerDeviceViewModel;
import com.example.penn.gtjhome.ui.scene.scene.SceneViewModel;
import com.example.penn.gtjhome.ui.scene.scene.selectcombinedscene.SelectCombinedSceneViewModel;
import com.example.penn.gtjhome.ui.scene.selectdevice.SceneDeviceViewModel;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectmusic.SelectMusicViewModel;
import com.example.penn.gtjhome.ui.scene.selectscene.SelectSceneViewModel;
import com.example.penn.gtjhome.ui.selectcommondevice.SelectCommonDeviceViewModel;
import com.example.penn.gtjhome.ui.selectcommonscene.SelectCommonSceneViewModel;
import com.example.penn.gtjhome.ui.selectjointcontrol.SelectJointControlViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomViewModel;
import com.example.penn.gtjhome.ui.setting.SettingViewModel;
import com.example.penn.gtjhome.ui.setting.transferhome.TransferHomeViewModel;
import com.example.penn.gtjhome.ui.usermessage.UserMessageViewModel;
import com.example.penn.gtjhome.ui.usermessage.messagelist.MessageListViewModel;
import com.example.penn.gtjhome.ui.video.EzOpenViewModel;
import com.example.penn.gtjhome.ui.voice.VoiceViewModel;

/**
 * Extends NewInstanceFactory so it can be handed to ViewModelProvider, and overrides create so
 * that constructor arguments are passed explicitly instead of relying on a no-argument
 * constructor.
 */
public class JZViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * volatile is what makes the double-checked locking below work: a thread that reads a non-null
     * INSTANCE also sees the factory fully constructed.
     */
    private static volatile JZViewModelFactory INSTANCE;
    public static JZViewModelFactory getInstance(){
        // The unlocked check avoids synchronizing on every call once the factory exists.
        if (INSTANCE == null) {
            synchronized (JZViewModelFactory.class) {
                // Checked again under the lock, because two threads can both pass the first test
                // while INSTANCE is null, and only the first of them should construct.
                if (INSTANCE == null) {
                    INSTANCE = new JZViewModelFactory();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The write is not locked. Any ViewModelProvider that already holds the old factory keeps
     * using it, and the next getInstance creates a new one.
     */
    public static void destroyInstance(){
        INSTANCE = null;
    }

    /**
     * Branch order decides the result, because isAssignableFrom is true when modelClass is the
     * listed class or any supertype of it. For example, create(ViewModel.class) passes the first
     * test and returns a SaveDeviceViewModel. A ViewModel that other listed ViewModels extend must
     * therefore be tested before its subclasses. Each unchecked (T) cast matches modelClass,
     * because a branch is entered only when the constructed class is assignable to modelClass.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Repositories are requested from Injection each time a ViewModel is built here. Whether
        // repeated calls return the same repository object is decided inside Injection.
        if (modelClass.isAssignableFrom(SaveDeviceViewModel.class)){
            return (T) new SaveDeviceViewModel(Injection.provideRoomRepository(),Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(RoomDeviceViewModel.class)){
            return (T) new RoomDeviceViewModel(Injection.provideDeviceRepository(), Injection.provideGatewayRepository());
        }
        if (modelClass.isAssignableFrom(SwitchDeviceViewModel.class)){
            return (T) new SwitchDeviceViewModel(Injection.provideDeviceRepository(),Injection.provideGatewayRepository());
        }
        if (modelClass.isAssignableFrom(SelectJointControlViewModel.class)){
            return (T) new SelectJointControlViewModel(Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(SelectRoomViewModel.class)){
            return (T) new SelectRoomViewModel(Injection.provideDeviceRepository(), Injection.provideRoomRepository());
        }
        if (modelClass.isAssignableFrom(SceneViewModel.class)){
            return (T) new SceneViewModel(Injection.provideSceneRepository(), Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(SceneDeviceViewModel.class)){
            return (T) new SceneDeviceViewModel(Injection.provideDeviceRepository(), Injection.provideSceneRepository());
        }
        if (modelClass.isAssignableFrom(DeviceDetailViewModel.class)){
            return (T) new DeviceDetailViewModel(Injection.provideDeviceRepository(),Injection.provideGatewayRepository());
        }
        if (modelClass.isAssignableFrom(MessageRecordViewModel.class)){
            return (T) new MessageRecordViewModel(Injection.provideDeviceLogRepository(), Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(AutoSceneViewModel.class)){
            return (T) new AutoSceneViewModel(Injection.provideAutoSceneRepository(),Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(SelectTriggerDeviceViewModel.class)){
            return (T) new SelectTriggerDeviceViewModel(Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(RoomViewModel.class)){
            return (T) new RoomViewModel(Injection.provideRoomRepository());
        }
        if (modelClass.isAssignableFrom(SelectCommonDeviceViewModel.class)){
            return (T) new SelectCommonDeviceViewModel(Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(SelectCommonSceneViewModel.class)){
            return (T) new SelectCommonSceneViewModel(Injection.provideSceneRepository());
        }
        if (modelClass.isAssignableFrom(HomeManageViewModel.class)){
            return (T) new HomeManageViewModel(Injection.provideHomeRepository());
        }
        if (modelClass.isAssignableFrom(HomeDetailViewModel.class)){
            return (T) new HomeDetailViewModel(Injection.provideHomeRepository());
        }
        if (modelClass.isAssignableFrom(SelectSceneViewModel.class)){
            return (T) new SelectSceneViewModel(Injection.provideSceneRepository());
        }
        if (modelClass.isAssignableFrom(SelectInfraredViewModel.class)){
            return (T) new SelectInfraredViewModel(Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(AddACViewModel.class)){
            return (T) new AddACViewModel(Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(AddHomeViewModel.class)){
            return (T) new AddHomeViewModel(Injection.provideHomeRepository());
        }
        if (modelClass.isAssignableFrom(VoiceViewModel.class)){
            return (T) new VoiceViewModel(Injection.provideSceneRepository(),Injection.provideDeviceRepository(),Injection.provideRoomRepository());
        }
        if (modelClass.isAssignableFrom(SettingViewModel.class)){
            return (T) new SettingViewModel(Injection.provideGatewayRepository(),Injection.provideHomeRepository());
        }
        if (modelClass.isAssignableFrom(SelectDeviceViewModel.class)){
            return (T) new SelectDeviceViewModel(Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(SharedHomeViewModel.class)){
            return (T) new SharedHomeViewModel(Injection.provideHomeRepository());
        }
        if (modelClass.isAssignableFrom(PersonalSettingViewModel.class)){
            // Constructed with no arguments, so this ViewModel receives no repository from the
            // factory.
            return (T) new PersonalSettingViewModel();
        }
        if (modelClass.isAssignableFrom(UserMessageViewModel.class)){
            return (T) new UserMessageViewModel();
        }
        if (modelClass.isAssignableFrom(AssistantViewModel.class)){
            return (T) new AssistantViewModel(Injection.provideHomeRepository());
        }
        if (modelClass.isAssignableFrom(EzOpenViewModel.class)){
            return (T) new EzOpenViewModel();
        }
        if (modelClass.isAssignableFrom(SelectMusicViewModel.class)){
            return (T) new SelectMusicViewModel(Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(MessageListViewModel.class)){
            return (T) new MessageListViewModel();
        }
        if (modelClass.isAssignableFrom(TransferHomeViewModel.class)){
            return (T) new TransferHomeViewModel(Injection.provideHomeRepository());
        }
        if (modelClass.isAssignableFrom(OpenDeviceViewModel.class)){
            return (T) new OpenDeviceViewModel(Injection.provideGatewayRepository(),Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(AccountAssociationViewModel.class)){
            return (T) new AccountAssociationViewModel();
        }
        if (modelClass.isAssignableFrom(ACBrandViewModel.class)){
            return (T) new ACBrandViewModel();
        }
        if (modelClass.isAssignableFrom(AddStbViewModel.class)){
            return (T) new AddStbViewModel(Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(AddTvViewModel.class)){
            return (T) new AddTvViewModel(Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(SelectCombinedSceneViewModel.class)){
            return (T) new SelectCombinedSceneViewModel(Injection.provideSceneRepository(), Injection.provideDeviceRepository());
        }
        if (modelClass.isAssignableFrom(NBDeviceViewModel.class)){
            return (T) new NBDeviceViewModel(Injection.provideNBDeviceRepository());
        }
        // Reached by any class that passes none of the tests above, so adding a ViewModel means
        // adding a branch here.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

    /**
     * Private, so getInstance is the only way to obtain the factory.
     */
    private JZViewModelFactory() {
    }
}
