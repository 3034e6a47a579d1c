/*
 * The backend stand-in's store (part of backend.Server, which stands in for the app's REST backend): tables of rows
 * kept in memory, and the backend's own small reference data (prompts, courses, schools, institutes, professions,
 * interests, feedback topics, packages).
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    private Store() {
    }

    /** A row: column name to text (null where nothing is stored, which the app reads as "null"). */
    static final class Row extends LinkedHashMap<String, String> {
        Row(String... kv) {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                put(kv[i], kv[i + 1]);
            }
        }

        /** The value, or "" where none is stored. */
        String s(String key) {
            String v = get(key);
            return v == null ? "" : v;
        }

        @Override
        public boolean equals(Object o) {
            return this == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        boolean is(String key, String value) {
            return value.equals(get(key));
        }

        /** The given columns, in that order, null where absent. */
        Map<String, Object> pick(String... keys) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (String k : keys) {
                out.put(k, get(k));
            }
            return out;
        }
    }

    static final Map<String, List<Row>> TABLES = new LinkedHashMap<>();
    static final Map<String, Integer> SEQ = new HashMap<>();

    static List<Row> rows(String table) {
        return TABLES.computeIfAbsent(table, k -> new ArrayList<>());
    }

    static String next(String table) {
        return String.valueOf(SEQ.merge(table, 1, Integer::sum));
    }

    /** Adds a row, giving it the next number of the table under idKey unless it has one. */
    static Row insert(String table, String idKey, Row row) {
        if (row.get(idKey) == null) {
            Row copy = new Row();
            copy.putAll(row);
            copy.remove(idKey);
            row.clear();
            row.put(idKey, next(table));
            row.putAll(copy);
        }
        rows(table).add(row);
        return row;
    }

    /** The first row whose columns hold the given values (pairs of column, value). */
    static Row find(String table, String... kv) {
        List<Row> all = all(table, kv);
        return all.isEmpty() ? null : all.get(0);
    }

    static List<Row> all(String table, String... kv) {
        List<Row> out = new ArrayList<>();
        outer:
        for (Row row : rows(table)) {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                if (!row.is(kv[i], kv[i + 1])) {
                    continue outer;
                }
            }
            out.add(row);
        }
        return out;
    }

    static void reset() {
        TABLES.clear();
        SEQ.clear();
    }

    // ---- reference data of the backend ----

    static final List<Row> QUESTIONS = List.of(
            new Row("question_id", "1", "question_name", "My ideal Sunday is", "question_status", "1"),
            new Row("question_id", "2", "question_name", "The way to win me over is", "question_status", "1"),
            new Row("question_id", "3", "question_name", "I geek out on", "question_status", "1"),
            new Row("question_id", "4", "question_name", "My most irrational fear", "question_status", "1"),
            new Row("question_id", "5", "question_name", "Two truths and a lie", "question_status", "1"),
            new Row("question_id", "6", "question_name", "A perfect first date", "question_status", "1"));

    static final List<Row> COURSES = List.of(
            new Row("type", "Bachelor", "course_name", "B.Tech"), new Row("type", "Bachelor", "course_name", "B.Com"),
            new Row("type", "Bachelor", "course_name", "B.Sc"), new Row("type", "Bachelor", "course_name", "BA"),
            new Row("type", "Master", "course_name", "M.Tech"), new Row("type", "Master", "course_name", "MBA"),
            new Row("type", "Master", "course_name", "M.Sc"), new Row("type", "Master", "course_name", "MA"));

    static final List<Row> SCHOOLS = List.of(
            new Row("schoolname", "City Public School"), new Row("schoolname", "St. Mary's High School"),
            new Row("schoolname", "Central Model School"), new Row("schoolname", "Lakeside Academy"));

    static final List<Row> INSTITUTES = List.of(
            new Row("college_name", "City University"), new Row("college_name", "Institute of Technology"),
            new Row("college_name", "College of Commerce"), new Row("college_name", "School of Management"));

    static final List<Row> PROFESSIONS = List.of(
            new Row("designation", "Software Engineer"), new Row("designation", "Doctor"),
            new Row("designation", "Teacher"), new Row("designation", "Designer"),
            new Row("designation", "Chartered Accountant"), new Row("designation", "Lawyer"));

    /** Interest categories: the form field that sends a user's choice, and the name the answers use. */
    static final String[][] INTEREST_CATEGORIES = {
        {"indoor_sports", "Indoor Sports"}, {"outdoor_sports", "Outdoor Sports"}, {"adventure", "Adventure"},
        {"art", "Art"}, {"music", "Music"}, {"dance", "Dance"}, {"entertainment", "Entertainment"}, {"other", "Other"}};

    static final List<Row> INTERESTS = new ArrayList<>();

    static {
        String[][] names = {
            {"Indoor Sports", "Chess", "Table Tennis", "Badminton"},
            {"Outdoor Sports", "Cricket", "Football", "Cycling"},
            {"Adventure", "Trekking", "Scuba Diving"}, {"Art", "Painting", "Photography"},
            {"Music", "Classical", "Rock"}, {"Dance", "Salsa", "Folk Dance"},
            {"Entertainment", "Movies", "Stand-up Comedy"}, {"Other", "Cooking", "Travel"}};
        for (String[] category : names) {
            for (int i = 1; i < category.length; i++) {
                String id = String.valueOf(INTERESTS.size() + 1);
                INTERESTS.add(new Row("id", id, "category", category[0], "subcategory_name", category[i],
                        "icon1", "icons/" + id + "_1.svg", "icon2", "icons/" + id + "_2.svg"));
            }
        }
    }

    static final List<Row> FEEDBACK_TOPICS = List.of(
            new Row("id", "1", "name", "App performance"), new Row("id", "2", "name", "Matches"),
            new Row("id", "3", "name", "Payments"), new Row("id", "4", "name", "Other"));

    /** Plans: id is the plan (package_details_id), package_id its package; validity in months. */
    static final List<Row> PLANS = List.of(
            new Row("id", "1", "package_id", "1", "package_name", "Gold", "mrp_price", "999.00",
                    "offer_price", "499.00", "validity", "1"),
            new Row("id", "2", "package_id", "1", "package_name", "Gold", "mrp_price", "2499.00", "offer_price",
                    "1199.00", "validity", "3"),
            new Row("id", "3", "package_id", "2", "package_name", "Platinum", "mrp_price", "4999.00", "offer_price",
                    "1999.00", "validity", "6"));

    static final List<Row> FEATURES = List.of(
            new Row("id", "1", "package_id", "1", "feature", "See who likes you"),
            new Row("id", "2", "package_id", "1", "feature", "Unlimited likes"),
            new Row("id", "3", "package_id", "2", "feature", "See who likes you"),
            new Row("id", "4", "package_id", "2", "feature", "Unlimited likes"),
            new Row("id", "5", "package_id", "2", "feature", "Coffee date invitations"));

    static Row ref(List<Row> table, String... kv) {
        for (Row row : table) {
            boolean all = true;
            for (int i = 0; i + 1 < kv.length; i += 2) {
                all &= row.is(kv[i], kv[i + 1]);
            }
            if (all) {
                return row;
            }
        }
        return null;
    }
}
