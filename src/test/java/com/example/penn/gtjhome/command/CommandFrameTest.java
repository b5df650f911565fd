package com.example.penn.gtjhome.command;

import static org.junit.Assert.assertEquals;

import com.example.penn.gtjhome.command.scene.SceneCommand;
import com.example.penn.gtjhome.socket.BytesUtil;
import com.example.penn.gtjhome.socket.SocketParams;
import com.example.penn.gtjhome.socket.enums.DstAddrFmtEnum;
import com.example.penn.gtjhome.socket.enums.TabEnum;
import com.example.penn.jz_core.base.CmdFrame;
import com.example.penn.jz_core.base.CmdID;
import com.example.penn.jz_core.base.DstAddrFmt;
import com.example.penn.jz_core.base.ODIndex;

import org.junit.Test;

/**
 * The gateway frame: 2A, length of the body in bytes, body, sum of the body's bytes
 * mod 256, 23. Three builders make it: command/Command (hex text for cmdSend), jz_core's CmdFrame,
 * and socket/SocketParams (bytes for the LAN). Expected frames are worked out by hand.
 */
public class CommandFrameTest {

    /** Body 50 00 FF 02 09 F0 sums to 586: the checksum wraps to 586 - 512 = 0x4A. */
    @Test
    public void commandWrapsBodyWithLengthAndWrappedChecksum() {
        assertEquals("2A0650000A0209036823", SceneCommand.getInstance().getExecuteSceneCmd("0A", 3));
        assertEquals("2A065000FF0209F04A23", SceneCommand.getInstance().getExecuteSceneCmd("FF", 240));
    }

    /** Fields in order, a sub-command length byte, and none when the sub-command is empty. */
    @Test
    public void cmdFrameOrdersFieldsAndOmitsEmptySubCommandLength() {
        CmdFrame write = new CmdFrame(new CmdFrame.Command(CmdID.WRITE, DstAddrFmt.NODE, "a1", "b2",
                ODIndex._4010, "FF", new CmdFrame.SubCommand("C0", "0a")));
        assertEquals("2A0A0201A1B20FAAFF02C00ADA23", write.getFrameValue());

        CmdFrame read = new CmdFrame(new CmdFrame.Command(CmdID.READ, DstAddrFmt.GATEWAY, "a1",
                new CmdFrame.SubCommand("")));
        assertEquals("2A030100A1A223", read.getFrameValue());
    }

    /**
     * Only the set fields go in; the selection goes before the data and counts in its length, once
     * however often the frame is built.
     */
    @Test
    public void socketParamsFrameHasOnlySetFieldsAndChecksOverTheBody() {
        SocketParams readMac = new SocketParams(TabEnum.READ, DstAddrFmtEnum.SELF);
        readMac.setIndex("1392");
        assertEquals("2A0401001392A623", BytesUtil.byteArrayToHexStr(readMac.getValues()));

        SocketParams write = new SocketParams(TabEnum.WRITE);
        write.setSubIndexSelection("C0");
        write.setData(new byte[]{0x0A, 0x0B});
        assertEquals("2A050203C00A0BDA23", BytesUtil.byteArrayToHexStr(write.getValues()));
        assertEquals("2A050203C00A0BDA23", BytesUtil.byteArrayToHexStr(write.getValues()));
    }
}
