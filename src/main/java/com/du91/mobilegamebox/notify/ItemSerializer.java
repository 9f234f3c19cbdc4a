/*
 * Deep-copies a game by Java serialization: it writes the object to an in-memory byte array, then
 * reads a new object back from those bytes.
 */
package com.du91.mobilegamebox.notify;

import com.du91.mobilegamebox.controller.model.GameDownloadInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Gives the download button its own copy of a row's game, so later changes to the row's object
 * do not reach it.
 */
public final class ItemSerializer {

    public static GameDownloadInfo serialize(GameDownloadInfo info) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Every object the info refers to must be Serializable too. Any failure, including a
            // class not found on read, drops to the catch.
            out.writeObject(info);
            out.close();
            // A null info round-trips to null, since writing and reading null succeed.
            return (GameDownloadInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            // not serializable: the row's object itself
            return info;
        }
    }
}
