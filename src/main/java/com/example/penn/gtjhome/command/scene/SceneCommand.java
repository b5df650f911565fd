/*
 * Builds the command that runs a scene a given number of times, handed out from one lazily created
 * shared instance.
 */
package com.example.penn.gtjhome.command.scene;

import com.example.penn.gtjhome.command.Command;

public class SceneCommand extends Command {

    private volatile static SceneCommand INSTANCE;

    public static SceneCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (SceneCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SceneCommand();
                }
            }
        }
        return INSTANCE;
    }

    private SceneCommand() {
    }

    /**
     * 执行场景
     *
     * @param sceneid 场景id
     * @param num     执行次数
     * @return 执行场景命令
     */
    public String getExecuteSceneCmd(String sceneid, int num) {
        // Joins a fixed prefix, the lower-cased scene id, a fixed marker and num in hex, then
        // wraps the result with the inherited wrappingCommand; a null sceneid throws
        // NullPointerException.
        return wrappingCommand("5000" + sceneid.toLowerCase() + "0209" + intToHex(num));
    }
}
