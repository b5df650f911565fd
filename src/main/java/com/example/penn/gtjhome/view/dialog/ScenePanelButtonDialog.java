/*
 * Bottom-sheet fragment that lets the user pair one scene-panel button with a scene and pick the
 * button's icon. The button arrives serialized in the arguments. onCreateDialog loads the linked
 * Scene from the ObjectBox store by its local id and fills in the name, icon and scene label.
 * Tapping the scene label or the button name opens a picker activity, and onActivityResult writes
 * the picked scene or icon name back into the fields and views. Confirm passes the button and the
 * chosen scene to ConfirmCallback, but only once a scene is set.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.ScenePanelButton;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.ui.devicedetail.scenepanel.UPanelImgActivity;
import com.example.penn.gtjhome.ui.scene.selectscene.SelectSceneActivity;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * 情景开关键设置
 *
 */
public class ScenePanelButtonDialog extends BottomSheetDialogFragment {

    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.iv_button)
    ImageView ivButton;
    @BindView(R.id.tv_button_name)
    TextView tvButtonName;
    @BindView(R.id.tv_scene)
    TextView tvScene;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * When this is null, the sure button does nothing, including the missing-scene toast.
     */
    private ConfirmCallback confirmCallback;

    /**
     * The chosen scene. It stays null until it is loaded from the store or returned by
     * SelectSceneActivity, and confirm is refused while it is null.
     */
    private Scene scene;
    /**
     * Edited in place: picking an icon changes this object's scene set name, and the same object
     * is passed to confirm.
     */
    private ScenePanelButton scenePanelButton;

    /**
     * Stores the button under the "panelbutton" key, which onCreateDialog reads back.
     */
    public static ScenePanelButtonDialog newInstance(ScenePanelButton scenePanelButton) {
        Bundle bundle = new Bundle();
        ScenePanelButtonDialog scenePanelButtonDialog = new ScenePanelButtonDialog();
        bundle.putSerializable("panelbutton", scenePanelButton);
        scenePanelButtonDialog.setArguments(bundle);
        return scenePanelButtonDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_scene_panel_button, null);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            scenePanelButton = (ScenePanelButton) getArguments().getSerializable("panelbutton");
        }
        // Falls back to an empty button so the later getters never run on null when the arguments
        // are absent or hold no button.
        if (scenePanelButton == null) {
            scenePanelButton = new ScenePanelButton();
        }

        BoxStore boxStore = ObjectBox.get();
        Box<Scene> sceneBox = boxStore.boxFor(Scene.class);

        // Only a positive local id is looked up, so zero or a negative id leaves scene null. An id
        // with no stored row also leaves it null, because Box.get returns null for a missing id.
        if (scenePanelButton.getLocalSceneId() > 0) {
            scene = sceneBox.get(scenePanelButton.getLocalSceneId());
        }

        tvButtonName.setText(DeviceUtil.getScenePanelButtonName(scenePanelButton.getSceneSetName()));

        // Icon resources are looked up in mipmap by the name icon_panel_button_ followed by the
        // scene set name. The same rule is applied again when a new icon is picked.
        String iconName = "icon_panel_button_" + scenePanelButton.getSceneSetName();
        int resourceID = ResUtil.getResourceID(getContext(), "mipmap", iconName);
        ImageManager.loadResImage(getContext(), ivButton, resourceID);

        // Until a new scene is picked, the label shows the name stored on the button, not the name
        // of the loaded scene.
        tvScene.setText(scenePanelButton.getSceneName());

        bindListener();
        listDialog.setView(view);
        AlertDialog dialog = listDialog.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    private void bindListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after confirm, because no dismiss is called on this path.
                if (confirmCallback != null) {
                    if (scene == null) {
                        ToastUtils.showToast(R.string.devicedetail_scene_panel_select_button);
                        return;
                    }
                    confirmCallback.confirm(scenePanelButton, scene);
                }
            }
        });

        tvScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SelectSceneActivity.class);
                // Request code SCENEPANEL_SCELECTSCENE must match the branch in onActivityResult
                // that takes the picked scene.
                startActivityForResult(intent, Constant.RequestCode.SCENEPANEL_SCELECTSCENE);
            }
        });

        tvButtonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UPanelImgActivity.class);
                // Request code SCENEPANEL_SCELECT_BUTTON must match the branch in onActivityResult
                // that takes the picked image name.
                startActivityForResult(intent, Constant.RequestCode.SCENEPANEL_SCELECT_BUTTON);
            }
        });

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public interface ConfirmCallback {
        void confirm(ScenePanelButton scenePanelButton, Scene scene);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constant.RequestCode.SCENEPANEL_SCELECTSCENE) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply is expected to carry an intent. The picked scene comes back as
                // a Serializable extra under "scene", and a missing extra clears both the field
                // and the label.
                scene = (Scene) data.getSerializableExtra("scene");
                if (scene != null) {
                    tvScene.setText(scene.getName());
                } else {
                    tvScene.setText("");
                }
            }
        } else if (requestCode == Constant.RequestCode.SCENEPANEL_SCELECT_BUTTON) {
            if (resultCode == Activity.RESULT_OK) {
                // The image name from the "img" extra becomes the new scene set name and drives
                // both the icon lookup and the displayed button name.
                String sceneSetName = data.getStringExtra("img");
                scenePanelButton.setSceneSetName(sceneSetName);
                String iconName = "icon_panel_button_" + sceneSetName;
                int resourceID = ResUtil.getResourceID(getContext(), "mipmap", iconName);
                ImageManager.loadResImage(getContext(), ivButton, resourceID);
                tvButtonName.setText(DeviceUtil.getScenePanelButtonName(sceneSetName));
            }
        }
    }
}
