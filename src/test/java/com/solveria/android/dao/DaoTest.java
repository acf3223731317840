/*
 * Exercises the two local-database DAOs with the Robolectric application context. BannerDao keeps
 * banners by type: the two-argument addBanner stores type 2, and the one-argument form stores the
 * home set. MessageDao keeps push messages per phone, each with a read flag.
 */
package com.solveria.android.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solveria.android.bean.Banner;
import com.solveria.android.bean.Messages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Detail and sort are derived from the id, so reading a banner back checks every column.
     */
    private static Banner banner(int id, String picPath, String link) {
        Banner banner = new Banner();
        banner.setBannerID(id);
        banner.setPicPath(picPath);
        banner.setDetail("detail" + id);
        banner.setLink(link);
        banner.setSort(id);
        return banner;
    }

    @Test
    public void launchAdBannerIsReplacedAndKeptApartFromTheHomeBanners() {
        BannerDao dao = new BannerDao(context);
        dao.addBanner(banner(1, "http://img.example/home.png", "http://shop.example/1"));
        dao.addBanner(banner(2, "http://img.example/ad-old.png", "http://shop.example/2"), 2);
        // Clears all type-2 banners before the new ad is added, so banner 2 is gone and type 2
        // holds exactly one banner.
        dao.deleteBanners(2);
        dao.addBanner(banner(3, "http://img.example/ad.png", "http://shop.example/3"), 2);

        assertEquals(1, dao.countBannersOfType(2));
        // getSecondaryBanner reads the single type-2 banner, and every field comes back as
        // written.
        Banner ad = dao.getSecondaryBanner();
        assertEquals(3, ad.getBannerID());
        assertEquals("http://img.example/ad.png", ad.getPicPath());
        assertEquals("detail3", ad.getDetail());
        assertEquals("http://shop.example/3", ad.getLink());
        assertEquals(3, ad.getSort());
        // countBanners and getBanners see only the home banner, not the type-2 one.
        assertEquals(1, dao.countBanners());
        assertEquals("http://img.example/home.png", dao.getBanners().get(0).getPicPath());
    }

    @Test
    public void pushMessagesAreUnreadUntilMarkedReadPerPhone() {
        MessageDao dao = new MessageDao(context);
        // Two messages are saved for one phone and one for another, with their dates stored as
        // strings.
        dao.saveMessage("Old", "first", "13800000000", "2026-01-02 08:00:00");
        dao.saveMessage("New", "second", "13800000000", "2026-01-02 09:30:00");
        dao.saveMessage("Other", "third", "13900000000", "2026-01-02 10:00:00");

        // New messages start unread and are counted per phone.
        assertEquals(2, dao.countUnreadMessages("13800000000"));
        List<Messages> messages = dao.getMessages("13800000000");
        assertEquals(2, messages.size());
        // getMessages returns the newest first, so the 09:30 message comes before the 08:00 one.
        assertEquals("New", messages.get(0).getTitle());
        assertEquals("second", messages.get(0).getContent());
        assertEquals("2026-01-02 09:30:00", messages.get(0).getDate());

        // Marking read affects only this phone's messages and deletes none of them.
        dao.markMessagesRead("13800000000");
        assertEquals(0, dao.countUnreadMessages("13800000000"));
        assertEquals(2, dao.countMessages("13800000000"));
        assertEquals(1, dao.countUnreadMessages("13900000000"));
    }
}
