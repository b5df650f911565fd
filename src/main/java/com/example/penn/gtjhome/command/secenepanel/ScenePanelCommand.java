package com.example.penn.gtjhome.command.secenepanel;

import com.example.penn.gtjhome.command.Command;

/**
 * Unlike the other command classes this has no singleton, so callers create their own instance.
 */
public class ScenePanelCommand extends Command {

    /**
     * 场景面板配置按钮
     *
     * @param gatewayid gatewayid
     * @param panelid   panelid
     * @param button    panel的第几个按钮
     * @param sceneid   绑定的场景id
     * @return 唯一cmd命令
     */
    public String getConfigScenePanelCmd(String gatewayid, String panelid, int button, int sceneid) {
        // Both ids are lowercased, while button and sceneid go through intToHex. The zero run is
        // appended to the end of every panel command.
        String cmd = "0201" + gatewayid.toLowerCase() + panelid.toLowerCase() + "1B59" + intToHex(button) + "12" + intToHex(sceneid)
                + "0000000000000000000000000000000000";
        return wrappingCommand(cmd);
    }

}
