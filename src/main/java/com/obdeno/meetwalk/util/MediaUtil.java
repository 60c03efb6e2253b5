/*
 * Reads every entry in the device's external audio media store, sorted by title key, and copies
 * the rows flagged as music into Mp3Info objects. A second method flattens such a list into one
 * string map per track, keyed by field name, for list adapters. The usual order is to call
 * getMp3Infos and then pass its result to getMusicMaps. The two methods share no state.
 */
package com.obdeno.meetwalk.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.obdeno.meetwalk.model.Mp3Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MediaUtil {

    public static List<Mp3Info> getMp3Infos(Context context) {
        // A null projection returns every column. Sorting by TITLE_KEY gives an order that ignores
        // case and leading articles.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.TITLE_KEY);
        List<Mp3Info> mp3Infos = new ArrayList<Mp3Info>();
        // The cursor starts before the first row, so the moveToNext at the start of each pass
        // lands on rows 0 to getCount()-1 in turn.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToNext();
            // An Mp3Info is built for every row, but only music rows are kept.
            Mp3Info mp3Info = new Mp3Info();
            long id = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            // 音乐id
            String mp3Name = cursor.getString((cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE)));
            // 音乐标题
            String musicAlbumName= cursor.getString((cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM)));
            //音乐专辑名称
            String singerName = cursor
                    .getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            // 音乐艺术家
            long albumId= cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            //专辑ID
            long duration = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            // 音乐时长
            long mp3Size = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.SIZE)); // 音乐大小
            String musicUrl = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));// 音乐路径

            // IS_MUSIC is 0 for ringtones, alarms, notifications and similar audio. Filtering on
            // it means the list can be shorter than getCount().
            int isMusic = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)); // 是否为音乐
            if (isMusic != 0) { // 只把音乐音频添加到集合中
                mp3Info.setId(id);
                mp3Info.setMp3Name(mp3Name);
                mp3Info.setSingerName(singerName);
                mp3Info.setMusicAlbumName(musicAlbumName);
                mp3Info.setAlbumId(albumId);
                mp3Info.setDuration(duration);
                mp3Info.setMp3Size(mp3Size);
                mp3Info.setMusicUrl(musicUrl);
                mp3Infos.add(mp3Info);
            }
        }
        // The cursor is closed only after all values have been copied out, so the returned list
        // does not depend on it.
        cursor.close();
        return mp3Infos;
    }

    /**
     * List<Mp3Info>集合转化成List<HashMap<String, String>>集合，便于ListView显示
     *
     * @param mp3Infos
     * @return
     */
    public static List<HashMap<String, String>> getMusicMaps(
            List<Mp3Info> mp3Infos) {
        List<HashMap<String, String>> mp3list = new ArrayList<HashMap<String, String>>();

        // Input order is kept, so the maps line up index for index with the Mp3Info list. Null
        // titles, artists or paths are stored as null map values.
        for (Iterator iterator = mp3Infos.iterator(); iterator.hasNext(); ) {
            Mp3Info mp3Info = (Mp3Info) iterator.next();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("mp3Name", mp3Info.getMp3Name());
            map.put("singerName", mp3Info.getSingerName());
            map.put("musicAlbumName", mp3Info.getMusicAlbumName());
            map.put("albumId", String.valueOf(mp3Info.getAlbumId()));
            // String concatenation gives the same text as String.valueOf, for example 215000
            // becomes "215000".
            map.put("duration",mp3Info.getDuration()+"");
            map.put("mp3Size", String.valueOf(mp3Info.getMp3Size()));
            map.put("musicUrl", mp3Info.getMusicUrl());
            mp3list.add(map);
        }
        return mp3list;
    }
}
