/*
 * Writes raw bytes to a single file. Calls run in order: create, start, any number of recording
 * calls, then stop. create makes sure the directory exists and replaces any old file with an empty
 * one. start then opens the file for appending, so writes begin at offset 0. If start fails, the
 * stream stays null and each recording call silently writes nothing.
 */
package com.lanvilio.ylservice.call.impl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * description: 录制音频常用工具
 */
public class RecordUtils {

    private FileOutputStream mOutputStream;
    String pcmPath;
    //创建空的录制文件
    public void create(String filePath, String pcmName) throws IOException {

        File mAudioFile = new File(filePath);
        if (!mAudioFile.exists()){
            mAudioFile.mkdirs();
        }

        // The path is kept for start. If start runs before create, pcmPath is still null.
        pcmPath = filePath + "/" + pcmName;
        File pcmFile = new File(pcmPath);
        // Deleting and recreating the file means each create discards whatever an earlier
        // recording left there.
        if (pcmFile.exists())
            pcmFile.delete();
        pcmFile.createNewFile();
    }

    public void start(){
        try{
            mOutputStream = new FileOutputStream(pcmPath, true);//这里测试在写文件，所以直接用的追加方式，并没有加其他判断
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }
    }

    public void recording(byte[] b) {
        if (mOutputStream != null) {
            try {
                mOutputStream.write(b);
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    public void recording(byte[] b, int offset, int len) {
        if (mOutputStream != null) {
            try {
                mOutputStream.write(b, offset, len);
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions from close are caught and printed, so the declared IOException never reaches
     * callers in practice.
     */
    public void stop() throws IOException {
        try {
            if (mOutputStream != null)
                mOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
