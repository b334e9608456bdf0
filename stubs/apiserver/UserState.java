// Plain stand-in, part of the API server stand-in (ApiServer): one user's state, kept in memory only.
package apiserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A record of one user's account for the API server, held only in this object in memory.
 */
class UserState {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Day NONE = new Day();

    final String id;
    final LocalDate created = LocalDate.now();
    final String createdAt = now();
    String token, openid, nickname, avatar = "files/avatar.png", sex = "0", birthday = "";
    UserState master;
    // cashUnits: 1/1000 yuan; every gold coin earned adds one unit (1000 gold = 1 yuan)
    long gold, totalGold, cashUnits, withdrawnUnits, onlineSeconds, inviteWithdrawnCents;
    int videos, withdrawals, signDays, totalSignDays;
    LocalDate lastSign;
    boolean welfare;
    final Set<String> signBoxes = new HashSet<>(), novice = new HashSet<>(), onceCash = new HashSet<>(), installed = new HashSet<>();
    final List<Map<String, Object>> goldRecord = new ArrayList<>(), cashRecord = new ArrayList<>(), inviteCash = new ArrayList<>();
    final Map<String, Map<String, Object>> uploads = new LinkedHashMap<>();
    private final Map<LocalDate, Day> days = new HashMap<>();

    /** What resets every day. */
    static class Day {
        long gold, lastDrink, lastPacket, lastSpinReward, turntableGold, packetGold;
        int steps, claimedSteps, cups, spins, bonusSpins, buoyClaims, packets, praises, signStage, onlineSeconds, banners;
        int redPacketLeft = 3, superGoldLeft = 2;
        boolean spinDoubled, shared, withdrew, regression, goldGreat;
        final long[] buoyReady = new long[2];
        final Set<String> cupsDoubled = new HashSet<>(), wheelBoxes = new HashSet<>(), wheelBoxesDoubled = new HashSet<>(),
                timeBoxes = new HashSet<>(), tasks = new HashSet<>(), checkTasks = new HashSet<>(),
                praised = new HashSet<>(), praiseDoubled = new HashSet<>();
    }

    UserState(String id) {
        this.id = id;
        nickname = "游客" + id;
    }

    Day day() {
        return day(LocalDate.now());
    }

    Day day(LocalDate date) {
        return days.computeIfAbsent(date, k -> new Day());
    }

    Day dayAt(LocalDate date) {
        return days.getOrDefault(date, NONE);
    }

    String inviteCode() {
        return "YQ" + id;
    }

    /** Adds a gold reward (and its cash value) and returns it as text. */
    String add(long n, String title) {
        gold += n;
        totalGold += n;
        cashUnits += n;
        day().gold += n;
        record(goldRecord, 1, String.valueOf(n), title);
        return String.valueOf(n);
    }

    static void record(List<Map<String, Object>> list, int type, String reward, String title) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", type);
        r.put("reward", reward);
        r.put("title", title);
        r.put("created_at", now());
        list.add(0, r);
        if (list.size() > 100) list.remove(100);
    }

    /** A missed day or a finished 7-day round starts the sign-in round again. */
    void checkStreak() {
        LocalDate today = LocalDate.now();
        if (lastSign != null && (lastSign.isBefore(today.minusDays(1)) || signDays >= 7 && lastSign.isBefore(today))) {
            signDays = 0;
            signBoxes.clear();
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
