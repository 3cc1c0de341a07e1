/*
 * Part of the web service's stand-in (WsStub): what the app sends from its games, kept in memory
 * per device (the X-DEVICE-ID header), and the answers computed from it:
 *   POST museum/v1/triviaset            a trivia answer, scored against the set's questions (all
 *                                       the correct answers and no other): this answer's "points"
 *                                       and the device's "total_points" in the set
 *   GET  v1/triviaset/<id>/leaderboard  the devices' totals in the set, best first, with the rows
 *                                       of the data's v1/triviaset/leaderboard (other players)
 *   GET  museum/v1/userapp              the device's "points", once it has scored in a game: its
 *                                       trivia and scavenger hunt points
 *   POST v2/scavenger_hunts/results     a stop's result (the multipart form's "data" part): a
 *                                       location proof as sent, a text proof right when it is the
 *                                       hint's "answer" (any case), a photo proof pending; answers
 *                                       "correct" and "is_finished" (every stop has a result)
 *   GET  v2/scavenger_hunts/<id>        the hunt, its hints with the device's own proofs (a photo
 *                                       as WsStub serves the posted file)
 *   GET  v2/scavenger_hunts/<id>/user_result   the device's results in the hunt
 *   GET  v2/scavenger_hunts/<id>/leaderboard   each play (uuid) with its points and stops, best
 *                                       first, with the rows of the data's v2/scavenger_hunts/leaderboard
 */
package com.syrato.museumibeacon.wsstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class GameResults {

    /** The objects of a collection of the data, as WsStub serves them. */
    interface Data {
        List<JSONObject> objects(String key) throws Exception;
    }

    /** The request's body, read as WsStub reads it. */
    interface Body {
        JSONObject read() throws Exception;
    }

    private final Data data;
    /** The stand-in's root URL. */
    private final String root;
    /** Trivia answers and hunt results as sent, each with its "device". */
    private final List<JSONObject> answers = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();

    GameResults(Data data, String root) {
        this.data = data;
        this.root = root;
    }

    /** The answer to a games request, or null when the request is not one of them. */
    Object answer(String method, List<String> seg, Body body, String device) throws Exception {
        String key = String.join("/", seg);
        boolean post = "POST".equals(method);
        if (post && key.equals("museum/v1/triviaset")) return trivia(body.read(), device);
        if (post && key.equals("v2/scavenger_hunts/results")) {
            JSONObject form = body.read();
            return result(new JSONObject(form.optString("data", "{}")), form, device);
        }
        if (!"GET".equals(method)) return null;
        if (key.equals("museum/v1/userapp") && played(device)) return new JSONObject().put("points", points(answers, device) + points(results, device));
        if (key.matches("v1/triviaset/\\d+/leaderboard")) return triviaBoard(seg.get(2));
        if (key.matches("v2/scavenger_hunts/\\d+")) return hunt(seg.get(2), device);
        if (key.matches("v2/scavenger_hunts/\\d+/user_result")) return userResult(seg.get(2), device);
        if (key.matches("v2/scavenger_hunts/\\d+/leaderboard")) return huntBoard(seg.get(2));
        return null;
    }

    private static JSONObject find(List<JSONObject> list, Object id) {
        for (JSONObject o : list) if (String.valueOf(id).equals(o.optString("id"))) return o;
        return null;
    }

    private boolean played(String device) {
        for (JSONObject o : answers) if (o.optString("device").equals(device)) return true;
        for (JSONObject o : results) if (o.optString("device").equals(device)) return true;
        return false;
    }

    private static int points(List<JSONObject> list, String device) {
        int points = 0;
        for (JSONObject o : list) if (o.optString("device").equals(device)) points += o.optInt("points");
        return points;
    }

    // ---------------------------------------------------------------------------------- trivia

    private JSONObject trivia(JSONObject sent, String device) throws Exception {
        JSONObject set = find(data.objects("museum/v1/triviaset"), sent.opt("triviaset_id"));
        JSONArray all = sent.optJSONArray("all_answers");
        int points = 0;
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject answer = all.getJSONObject(i);
            JSONObject question = set == null ? null : find(arrayOf(set, "trivias"), answer.opt("trivia_id"));
            int gained = question != null && correct(question, answer.optJSONArray("answers")) ? question.optInt("points") : 0;
            // A question answered again replaces its earlier answer.
            answers.removeIf(o -> o.optString("device").equals(device) && o.optString("trivia_id").equals(answer.optString("trivia_id")));
            answers.add(new JSONObject().put("device", device).put("username", sent.optString("username"))
                    .put("triviaset", sent.opt("triviaset_id")).put("trivia_id", answer.opt("trivia_id"))
                    .put("points", gained).put("date", System.currentTimeMillis() / 1000));
            points += gained;
        }
        int total = 0;
        for (JSONObject o : answers) {
            if (o.optString("device").equals(device) && o.optString("triviaset").equals(sent.optString("triviaset_id"))) total += o.optInt("points");
        }
        return new JSONObject().put("points", points).put("total_points", total);
    }

    /** Chosen: exactly the question's correct answers. */
    private static boolean correct(JSONObject question, JSONArray chosen) {
        List<String> picked = new ArrayList<>();
        for (int i = 0; chosen != null && i < chosen.length(); i++) picked.add(chosen.optString(i));
        List<String> right = new ArrayList<>();
        for (JSONObject a : arrayOf(question, "answers")) if (a.optBoolean("correct")) right.add(a.optString("id"));
        return picked.containsAll(right) && right.containsAll(picked);
    }

    private JSONArray triviaBoard(String set) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : data.objects("v1/triviaset/leaderboard")) if (o.optString("triviaset").equals(set)) rows.add(o);
        for (JSONObject a : answers) {
            if (!a.optString("triviaset").equals(set)) continue;
            JSONObject row = null;
            for (JSONObject o : rows) if (o.optString("device_id").equals(a.optString("device"))) row = o;
            if (row == null) {
                row = new JSONObject().put("id", rows.size() + 1).put("device_id", a.optString("device")).put("points", 0).put("started", a.optLong("date"));
                rows.add(row);
            }
            row.put("username", a.optString("username")).put("points", row.optInt("points") + a.optInt("points")).put("finished", a.optLong("date"));
        }
        return best(rows);
    }

    private static JSONArray best(List<JSONObject> rows) {
        rows.sort((a, b) -> b.optInt("points") - a.optInt("points"));
        return new JSONArray(rows);
    }

    // ---------------------------------------------------------------------------- scavenger hunts

    private JSONObject result(JSONObject sent, JSONObject form, String device) throws Exception {
        JSONObject hunt = find(data.objects("v2/scavenger_hunts"), sent.opt("scavenger_hunt_id"));
        JSONObject stop = hunt == null ? null : find(arrayOf(hunt, "stops"), sent.opt("scavenger_hunt_stop_id"));
        JSONObject hint = stop == null ? null : find(arrayOf(stop, "hints"), sent.opt("scavenger_hunt_hint_id"));
        Object correct = false;
        if (sent.has("location_proof")) {
            correct = sent.optBoolean("location_proof");
        } else if (sent.has("text_proof")) {
            correct = hint != null && sent.optString("text_proof").trim().equalsIgnoreCase(hint.optString("answer"));
        } else if (form.has("photo_proof")) {
            correct = JSONObject.NULL;
        }
        String play = sent.optString("uuid");
        results.removeIf(o -> o.optString("uuid").equals(play) && o.optString("scavenger_hunt_stop_id").equals(sent.optString("scavenger_hunt_stop_id")));
        results.add(new JSONObject(sent.toString()).put("device", device).put("is_answer_correct", correct)
                .put("points", Boolean.TRUE.equals(correct) && hint != null ? hint.optInt("points") : 0)
                .put("photo_proof", form.optString("photo_proof").replaceAll(" \\(\\d+ bytes\\)$", "")));
        int done = 0;
        for (JSONObject s : hunt == null ? new ArrayList<JSONObject>() : arrayOf(hunt, "stops")) {
            for (JSONObject r : results) {
                if (r.optString("uuid").equals(play) && r.optString("scavenger_hunt_stop_id").equals(s.optString("id"))) {
                    done++;
                    break;
                }
            }
        }
        return new JSONObject().put("correct", Boolean.TRUE.equals(correct)).put("is_finished", hunt != null && done == arrayOf(hunt, "stops").size());
    }

    private List<JSONObject> played(String hunt, String device) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : results) {
            if (r.optString("scavenger_hunt_id").equals(hunt) && r.optString("device").equals(device)) list.add(r);
        }
        return list;
    }

    private JSONObject hunt(String id, String device) throws Exception {
        JSONObject hunt = find(data.objects("v2/scavenger_hunts"), id);
        if (hunt == null) return null;
        hunt = new JSONObject(hunt.toString());
        for (JSONObject r : played(id, device)) {
            for (JSONObject stop : arrayOf(hunt, "stops")) {
                JSONObject hint = find(arrayOf(stop, "hints"), r.optString("scavenger_hunt_hint_id"));
                if (hint == null) continue;
                if (r.has("text_proof")) hint.put("user_text_proof", r.optString("text_proof"));
                if (!r.optString("photo_proof").isEmpty()) hint.put("user_photo_proof", new JSONObject().put("full", root + "/media/posted/" + r.optString("photo_proof")));
            }
        }
        return hunt;
    }

    private JSONObject userResult(String hunt, String device) throws Exception {
        JSONArray stops = new JSONArray();
        boolean verified = true;
        String username = "";
        for (JSONObject r : played(hunt, device)) {
            stops.put(new JSONObject().put("scavenger_hunt_stop_id", r.opt("scavenger_hunt_stop_id")).put("scavenger_hunt_hint_id", r.opt("scavenger_hunt_hint_id"))
                    .put("is_answer_correct", r.opt("is_answer_correct")).put("points", r.optInt("points")));
            verified &= !r.isNull("is_answer_correct");
            username = r.optString("username");
        }
        return new JSONObject().put("scavenger_hunt_id", Long.parseLong(hunt)).put("username", username).put("is_verified", verified).put("stop_results", stops);
    }

    private JSONArray huntBoard(String hunt) throws Exception {
        JSONObject entity = find(data.objects("v2/scavenger_hunts"), hunt);
        int count = entity == null ? 0 : arrayOf(entity, "stops").size();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : data.objects("v2/scavenger_hunts/leaderboard")) if (o.optString("scavenger_hunt").equals(hunt)) rows.add(o);
        for (JSONObject r : results) {
            if (!r.optString("scavenger_hunt_id").equals(hunt)) continue;
            JSONObject row = null;
            for (JSONObject o : rows) if (o.optString("uuid").equals(r.optString("uuid"))) row = o;
            if (row == null) {
                row = new JSONObject().put("uuid", r.optString("uuid")).put("device_id", r.optString("device")).put("points", 0).put("done", 0).put("is_verified", true);
                rows.add(row);
            }
            row.put("username", r.optString("username")).put("points", row.optInt("points") + r.optInt("points")).put("done", row.optInt("done") + 1)
                    .put("is_verified", row.optBoolean("is_verified") && !r.isNull("is_answer_correct"));
            row.put("stops", row.optInt("done") + "/" + count);
        }
        return best(rows);
    }

    private static List<JSONObject> arrayOf(JSONObject o, String name) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = o.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.optJSONObject(i));
        return list;
    }
}
