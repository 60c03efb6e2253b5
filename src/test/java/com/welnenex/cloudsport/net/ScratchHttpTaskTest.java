package com.welnenex.cloudsport.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.model.base.BasePaserMessageUtil;
import com.welnenex.cloudsport.model.base.ResHeadAndBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchHttpTaskTest {
    List<Message> msgs = new ArrayList<>();
    Handler h = new Handler(Looper.getMainLooper()) { public void handleMessage(Message m) { Message c = new Message(); c.copyFrom(m); msgs.add(c);} };

    Message run(int type, String url, Map p) throws Exception {
        msgs.clear();
        new HttpTask(type, h, url, RuntimeEnvironment.getApplication(), p, false, SportProjectList.class, new BasePaserMessageUtil(), false)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, RequestMethod.POST);
        long end = System.currentTimeMillis() + 10000;
        while (msgs.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        return msgs.get(0);
    }

    @Test
    public void all() throws Exception {
        StubServer s = StubServer.start(null);
        Constants.SERVER = s.url();
        s.answer("a/b.action", "{\"sportProjectList\":[{\"prosetName\":\"篮球\"}]}");
        Map<String,Object> p = new HashMap<>(); p.put("x", "中文"); p.put("l", Arrays.asList(1,2));
        Message m = run(1, "http://203.0.113.10:8001/qmjs_FEP/a/b.action", p);
        assertEquals(1, m.what);
        assertEquals("篮球", ((SportProjectList)((ResHeadAndBody)m.obj).getBody()).getCodemxList().get(0).getProsetName());
        assertEquals("中文", s.last("a/b.action").params.get("x"));
        assertEquals("[1,2]", s.last("a/b.action").params.get("l"));
        s.error("a/b.action", 3, "bad");
        m = run(2, "http://203.0.113.10:8001/qmjs_FEP/a/b.action", p);
        assertEquals(3, ((ResHeadAndBody)m.obj).getHeader().getRetStatus());
        s.answer("a/b.action", "nope{");
        m = run(3, "http://203.0.113.10:8001/qmjs_FEP/a/b.action", p);
        assertNull(m.obj); assertEquals(3, m.arg1);
        s.stop();
        m = run(4, "http://203.0.113.10:8001/qmjs_FEP/a/b.action", p);
        assertNull(m.obj); assertEquals(4, m.arg1);
        Constants.SERVER = null;
    }
}
