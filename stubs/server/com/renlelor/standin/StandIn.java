/*
 * Stand-in for the app's backend, which can't be had (used by the tests and the start only).
 * An HTTPS MockWebServer on 127.0.0.1 decrypts every request the way app/network/Crypto encrypts it
 * (Secret: RSA with the key of src/main/assets/cert/mpesachama.crt, body: AES-128-CBC) and answers
 * each path of ../shared/ENDPOINTS.md from an in-memory store seeded with one member, two groups,
 * options, loans, applications and twelve months of deposits.
 * StandIn.install() starts it and rebuilds MyApplication.httpClient so the app's hosts reach it.
 */
package com.renlelor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.renlelor.configurations.MyApplication;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Acts as the MockWebServer dispatcher. dispatch takes the path without its query, decrypts and
 * records the body, then returns and drops any reply queued by replyNext for that path, and
 * otherwise passes the request to answer. answer handles the PIN paths without a token. Every
 * other path needs a token issued by token() and the seeded user's user_id, and the group paths
 * also need a known group_id. A Fail carries its status and message into the JSON reply, other
 * runtime errors become status 0, and a reply without a status gets status 1. Store changes stay
 * in this instance, which install() replaces.
 */
public final class StandIn extends Dispatcher {
    static MockWebServer web;
    static HandshakeCertificates trust;
    static PrivateKey key;
    static InetAddress loopback;
    static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());
    /** The server of the latest install(). */
    public static StandIn server;

    /**
     * Starts the server (once per JVM), gives it a freshly seeded store and rebuilds
     * MyApplication.httpClient: hosts ending in ".example" resolve to 127.0.0.1 and their requests
     * go to the server's port; the server's certificate is trusted.
     */
    public static synchronized StandIn install() throws Exception {
        if (web == null) {
            String pem = new String(Files.readAllBytes(Paths.get("stubs/server/server-key.pem")), StandardCharsets.US_ASCII);
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""))));
            HeldCertificate held = new HeldCertificate.Builder().commonName("stand-in server")
                    .addSubjectAlternativeName("*.example").addSubjectAlternativeName("localhost").build();
            trust = new HandshakeCertificates.Builder().addTrustedCertificate(held.certificate()).build();
            loopback = InetAddress.getByName("127.0.0.1");
            QUIET.setLevel(Level.WARNING);
            web = new MockWebServer();
            web.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), false);
            web.start(loopback, 0);
        }
        server = new StandIn();
        web.setDispatcher(server);
        OkHttpClient app = MyApplication.httpClient != null ? MyApplication.httpClient : new OkHttpClient();
        MyApplication.httpClient = app.newBuilder()
                .dns(host -> host.endsWith(".example") ? Collections.singletonList(loopback) : Dns.SYSTEM.lookup(host))
                .addInterceptor(chain -> chain.proceed(!chain.request().url().host().endsWith(".example") ? chain.request()
                        : chain.request().newBuilder().url(chain.request().url().newBuilder().port(web.getPort()).build()).build()))
                .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager())
                .build();
        return server;
    }

    // ---- the store ----
    public record Item(String id, String name, int type, String account, double amount) {
        // type = deposit_for_type (1 contribution: amount a month, 2 fine: amount charged)
    }

    public record Payment(LocalDate date, int type, String ref, String name, double amount) {
        // type = deposit_for_type, ref = contribution/fine/loan id
    }

    public record LoanType(String id, String name, int periodType, int months, double max, double rate,
                           boolean reducing, int minGuarantors, String grace) {
        String range() {
            return String.format("KES 1,000 - KES %,.0f", max);
        }

        public JsonObject json() {
            return obj("id", id, "name", name, "repayment_period_type", periodType,
                    "repayment_period", periodType == 1 ? months + " months" : "1 to " + months + " months",
                    "amount_range", range(), "maximum_amount", num(max),
                    "loan_guarantor_type", minGuarantors > 0 ? 1 : 2, "minimum_guarantors", minGuarantors,
                    "grace_period", grace, "loan_interest_rate_narration",
                    num(rate) + "% per month on " + (reducing ? "reducing balance" : "flat rate"));
        }
    }

    public record Loan(String id, LoanType type, double amount, int months, LocalDate from) {
    }

    public record Application(String id, LoanType type, double amount, int months, LocalDate date, int flag,
                              JsonArray guarantors, JsonArray signatories, String declinedBy, String reason) {
        public JsonObject json() {
            return obj("id", id, "name", type.name(), "amount", num(amount), "application_date", day(date), "status_flag", flag);
        }
    }

    public static final class Group {
        public final String id, name, role;
        public final boolean offersLoans;
        public final List<Item> items = new ArrayList<>();
        public final List<LoanType> types = new ArrayList<>();
        public final List<Loan> loans = new ArrayList<>();
        public final List<Application> applications = new ArrayList<>();
        public final List<Payment> payments = new ArrayList<>();
        /** The other active members (guarantors), id -> name. */
        public final Map<Integer, String> members = new LinkedHashMap<>();

        Group(String id, String name, String role, boolean offersLoans) {
            this.id = id;
            this.name = name;
            this.role = role;
            this.offersLoans = offersLoans;
        }

        public JsonObject json() {
            return obj("id", id, "name", name, "role", role, "group_offer_loans", offersLoans ? "1" : "0");
        }
    }

    static final String[] SIGNATORIES = {"Peter Otieno (Chairperson)", "Mary Achieng (Treasurer)", "John Kamau (Secretary)"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH);

    /** The member that signs in; update_name, update_email and verify_code change it. */
    public final JsonObject user = obj("id", "101", "first_name", "Jane", "last_name", "Wanjiru",
            "email", "jane.wanjiru@mail.example", "phone", "254712345678", "is_admin", "0");
    public final List<Group> groups = new ArrayList<>();
    /** The latest decrypted request of each path. */
    public final Map<String, JsonObject> requests = new ConcurrentHashMap<>();
    final Map<String, String> pins = new HashMap<>(), sent = new HashMap<>(), done = new HashMap<>();
    final Map<String, MockResponse> next = new HashMap<>();
    final Set<String> tokens = new HashSet<>();
    final LocalDate today = LocalDate.now();
    final SecureRandom random = new SecureRandom();
    String pendingPhone;
    int nextId = 704;

    StandIn() {
        Group a = new Group("11", "Umoja Savings Group", "Member", true), b = new Group("12", "Jamii Welfare Group", "Treasurer", false);
        groups.add(a);
        groups.add(b);
        a.items.add(new Item("21", "Monthly Savings", 1, "savings", 2000));
        a.items.add(new Item("22", "Share Capital", 1, "shares", 500));
        a.items.add(new Item("41", "Monthly Savings Late Fine", 2, "contribution_fine", 250));
        a.items.add(new Item("31", "Late Payment Fine", 2, "fine", 200));
        a.items.add(new Item("32", "Meeting Absence Fine", 2, "fine", 100));
        b.items.add(new Item("23", "Welfare Contribution", 1, "savings", 1000));
        b.items.add(new Item("33", "Late Payment Fine", 2, "fine", 150));
        for (int m = 11; m >= 0; m--) {
            LocalDate d = m == 0 && today.getDayOfMonth() < 5 ? today : today.minusMonths(m).withDayOfMonth(5);
            if (m > 0) {
                a.payments.add(new Payment(d, 1, "21", "Monthly Savings", 2000));
            }
            a.payments.add(new Payment(d, 1, "22", "Share Capital", 500));
            b.payments.add(new Payment(d, 1, "23", "Welfare Contribution", 1000));
        }
        a.payments.add(new Payment(today.minusMonths(2).withDayOfMonth(20), 2, "32", "Meeting Absence Fine", 100));
        LoanType emergency = new LoanType("61", "Emergency Loan", 1, 6, 50000, 2, false, 0, "1 month");
        LoanType development = new LoanType("62", "Development Loan", 2, 24, 500000, 1, true, 2, "2 months");
        LoanType school = new LoanType("63", "School Fees Loan", 1, 12, 100000, 1.5, false, 0, "None");
        a.types.addAll(List.of(emergency, development, school));
        a.loans.add(new Loan("501", emergency, 30000, 6, today.minusMonths(3).minusDays(10)));
        a.loans.add(new Loan("502", development, 120000, 12, today.minusMonths(4).minusDays(3)));
        a.loans.add(new Loan("503", school, 24000, 12, today.minusMonths(14)));
        int[] installmentsPaid = {3, 4, 10};
        for (int i = 0; i < 3; i++) {
            Loan l = a.loans.get(i);
            for (int k = 1; k <= installmentsPaid[i]; k++) {
                a.payments.add(new Payment(l.from().plusMonths(k), 3, l.id(), l.type().name(), num(payable(l) / l.months()).doubleValue()));
            }
        }
        String[] names = {"Peter Otieno", "Mary Achieng", "John Kamau", "Grace Njeri", "Samuel Mutua", "Lucy Chebet"};
        for (int i = 0; i < names.length; i++) {
            (i < 4 ? a : b).members.put(102 + i, names[i]);
        }
        JsonArray guarantors = new JsonArray();
        guarantors.add(person("Mary Achieng", 25000, 1));
        guarantors.add(person("Grace Njeri", 25000, 0));
        a.applications.add(new Application("701", development, 50000, 12, today.minusDays(6), 0, guarantors, signatories(1, 0, 0), "", ""));
        a.applications.add(new Application("702", emergency, 10000, 6, today.minusDays(40), 4, new JsonArray(), signatories(1, 2, 0),
                "Mary Achieng (Treasurer)", "You have an unpaid fine. Clear it and apply again."));
        a.applications.add(new Application("703", emergency, 30000, 6, a.loans.get(0).from().minusDays(3), 3, new JsonArray(), signatories(1, 1, 1), "", ""));
    }

    /** The latest PIN or code sent by SMS to this identity (any format: only its digits count). */
    public synchronized String pinFor(String identity) {
        return sent.get(digits(identity));
    }

    /** A fresh access token, as verify_pin issues it (for tests that start signed in). */
    public synchronized String token() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    /** The next request to this path (e.g. "/mobile/generate_pin") gets this HTTP code and body instead. */
    public synchronized void replyNext(String path, int httpCode, String body) {
        next.put(path, new MockResponse().setResponseCode(httpCode).setBody(body));
    }

    public synchronized Group group(String id) {
        return groups.stream().filter(g -> g.id.equals(id)).findFirst().orElse(null);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath().split("\\?")[0];
        JsonObject in = null;
        try {
            in = decrypt(request.getHeader("Secret"), request.getBody().readUtf8());
            requests.put(path, in);
        } catch (Exception ignored) {
            // answered below with status 0
        }
        MockResponse forced = next.remove(path);
        if (forced != null) {
            return forced;
        }
        JsonObject out;
        try {
            if (in == null) {
                throw new Fail(0, "The request could not be decrypted");
            }
            out = answer(path, request.getHeader("Authorization"), in);
            if (!out.has("status")) {
                out.addProperty("status", 1);
            }
        } catch (Fail f) {
            out = obj("status", f.status, "message", f.getMessage());
        } catch (RuntimeException e) {
            out = obj("status", 0, "message", "Bad request: " + e.getMessage());
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(out.toString());
    }

    /** Secret -> RSA -> key K (padded with '0' / cut to 16); body "base64(ct):base64(iv)" -> AES-128-CBC -> JSON. */
    public static JsonObject decrypt(String secret, String body) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        String k = (new String(rsa.doFinal(Base64.getDecoder().decode(secret)), StandardCharsets.UTF_8) + "0000000000000000").substring(0, 16);
        String[] parts = body.replaceAll("\\s", "").split(":");
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Base64.getDecoder().decode(parts[1])));
        return JsonParser.parseString(new String(aes.doFinal(Base64.getDecoder().decode(parts[0])), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonObject answer(String path, String auth, JsonObject in) {
        switch (path) {
            case "/mobile/generate_pin":
            case "/mobile/resend_pin": {
                String identity = need(in, "identity");
                if (!digits(identity).equals(user.get("phone").getAsString())) {
                    throw new Fail(0, "No member account is registered with " + identity);
                }
                sendCode(identity);
                return obj("message", "A PIN has been sent to " + identity);
            }
            case "/mobile/verify_pin": {
                String identity = digits(need(in, "identity"));
                if (!need(in, "pin").equals(pins.get(identity))) {
                    throw new Fail(0, "The PIN is not valid. Check the SMS and try again");
                }
                pins.remove(identity);
                return obj("message", "Welcome " + user.get("first_name").getAsString(), "access_token", token(),
                        "user", user, "user_groups", arr(groups, Group::json));
            }
        }
        if (!tokens.contains(auth)) {
            throw new Fail(4, "Your session has expired. Please sign in again");
        }
        if (!need(in, "user_id").equals(user.get("id").getAsString())) {
            throw new Fail(0, "Unknown user");
        }
        switch (path) {
            case "/mobile/get_member_user_groups":
                return obj("user_groups", arr(groups, Group::json));
            case "/mobile/users/update_name": {
                String[] name = need(in, "name").split("\\s+", 2);
                user.addProperty("first_name", name[0]);
                user.addProperty("last_name", name.length > 1 ? name[1] : "");
                return obj("message", "Name updated", "first_name", user.get("first_name"), "last_name", user.get("last_name"));
            }
            case "/mobile/users/update_email": {
                String email = need(in, "email");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new Fail(0, "Enter a valid email address");
                }
                user.addProperty("email", email);
                return obj("message", "Email updated", "email", email);
            }
            case "/mobile/users/change_user_phone_number":
            case "/mobile/users/resend_code":
            case "/mobile/users/verify_code": {
                String phone = digits(need(in, "new_phone")), current = user.get("phone").getAsString();
                if (!digits(need(in, "phone")).equals(current)) {
                    throw new Fail(0, "The current phone number does not match your account");
                }
                if (path.endsWith("change_user_phone_number")) {
                    if (phone.isEmpty() || phone.equals(current)) {
                        throw new Fail(0, "Enter a different phone number");
                    }
                    pendingPhone = phone;
                } else if (!phone.equals(pendingPhone)) {
                    throw new Fail(0, "Request a change to " + phone + " first");
                }
                if (!path.endsWith("verify_code")) {
                    sendCode(phone);
                    return obj("message", "A verification code has been sent to " + phone);
                }
                if (!need(in, "code").equals(pins.get(phone))) {
                    throw new Fail(0, "The code is not valid. Check the SMS and try again");
                }
                pins.remove(phone);
                pendingPhone = null;
                user.addProperty("phone", phone);
                return obj("message", "Phone number updated", "phone", phone);
            }
        }
        Group g = group(need(in, "group_id"));
        if (g == null) {
            throw new Fail(0, "You are not a member of this group");
        }
        switch (path) {
            case "/mobile/get_group_member_list": {
                JsonArray list = new JsonArray();
                g.members.forEach((id, name) -> list.add(obj("id", id, "name", name)));
                return obj("active_group_members", list);
            }
            case "/mobile/contributions/get_group_contribution_options":
                return obj("contributions", options(g, "savings", "shares"));
            case "/mobile/fines/get_member_fine_options":
                return obj("contribution_fine_options", options(g, "contribution_fine"), "fine_category_options", options(g, "fine"));
            case "/mobile/loans/get_member_loan_options":
                return obj("loans", arr(active(g), l -> obj("id", l.id(), "name", l.type().name(), "balance", loanJson(g, l).get("loan_balance"))));
            case "/mobile/get_member_deposit_summary": {
                double savings = paid(g, "savings"), shares = paid(g, "shares");
                return obj("deposits", obj("total_deposits", num(savings + shares), "savings_account", num(savings),
                        "share_account", num(shares)), "loan_balance", num(loanBalance(g)));
            }
            case "/mobile/get_member_upcoming_payments": {
                LocalDate due = today.withDayOfMonth(5).isAfter(today) ? today.withDayOfMonth(5) : today.plusMonths(1).withDayOfMonth(5);
                JsonArray contributions = arr(items(g, "savings", "shares"),
                        i -> upcoming(due, i.name(), "Monthly contribution", i.amount() + balance(g, i)));
                JsonArray loans = arr(active(g), l -> {
                    int k = 1;
                    while (k < l.months() && !l.from().plusMonths(k).isAfter(today)) {
                        k++;
                    }
                    JsonObject row = loanJson(g, l);
                    return upcoming(l.from().plusMonths(k).isAfter(today) ? l.from().plusMonths(k) : today, l.type().name(), "Loan installment",
                            Math.min(row.get("installment_amount").getAsDouble(), row.get("loan_balance").getAsDouble()));
                });
                JsonObject deposits = new JsonObject();
                for (int m = 11; m >= 0; m--) {
                    YearMonth month = YearMonth.from(today.minusMonths(m));
                    deposits.add("JanFebMarAprMayJunJulAugSepOctNovDec".substring(3 * month.getMonthValue() - 3, 3 * month.getMonthValue()),
                            new JsonPrimitive(num(g.payments.stream().filter(p -> p.type() != 3 && YearMonth.from(p.date()).equals(month))
                                    .mapToDouble(Payment::amount).sum())));
                }
                return obj("contribution_details", contributions, "loan_details", loans, "deposits", deposits);
            }
            case "/mobile/loans/get_member_loan_summary": {
                JsonArray young = new JsonArray(), matured = new JsonArray();
                for (Loan l : active(g)) {
                    (l.from().plusMonths(l.months()).isBefore(today) ? matured : young).add(loanJson(g, l));
                }
                double limit = g.offersLoans ? 3 * (paid(g, "savings") + paid(g, "shares")) : 0;
                return obj("loan_details", obj("loan_balance", num(loanBalance(g)), "loan_limit", num(limit)),
                        "not_matured_loans", young, "matured_loans", matured, "application_details", arr(g.applications, Application::json));
            }
            case "/mobile/loan_applications/get_loan_application_status": {
                Application a = application(g, in);
                return obj("signatory_status", a.signatories(), "guarantorship_status", a.guarantors(),
                        "declined_by", a.declinedBy(), "decline_reason", a.reason());
            }
            case "/mobile/loan_applications/cancel_member_loan_application": {
                Application a = application(g, in);
                if (a.flag() != 0) {
                    throw new Fail(0, "Only a pending application can be cancelled");
                }
                g.applications.remove(a);
                return obj("message", "Loan application cancelled");
            }
            case "/mobile/statements/deposit_statement": {
                LocalDate from = today.minusMonths(11).withDayOfMonth(1);
                double total = 0;
                JsonArray body = new JsonArray();
                for (Item i : items(g, "savings", "shares")) {
                    List<Payment> events = new ArrayList<>(); // the month's dues (type 0) and the payments, by date
                    for (int m = 0; m < 12; m++) {
                        events.add(new Payment(from.plusMonths(m), 0, i.id(), "Contribution for " + from.plusMonths(m).format(MONTH), i.amount()));
                    }
                    events.addAll(g.payments.stream().filter(p -> p.ref().equals(i.id())).toList());
                    events.sort(Comparator.comparing(Payment::date));
                    double balance = 0;
                    JsonArray details = new JsonArray();
                    for (Payment e : events) {
                        balance += e.type() == 0 ? e.amount() : -e.amount();
                        details.add(obj("date", day(e.date()), "description", e.type() == 0 ? e.name() : "Payment received",
                                "payable", num(e.type() == 0 ? e.amount() : 0), "paid", num(e.type() == 0 ? 0 : e.amount()), "balance", num(balance)));
                    }
                    total += paidTo(g, i.id());
                    body.add(obj("contribution_name", i.name(), "opening_balance", 0, "statement_details", details, "totals", num(paidTo(g, i.id()))));
                }
                return obj("statement_header", obj("total_savings", num(total), "from", day(from), "to", day(today)), "statement_body", body);
            }
            case "/mobile/loans/get_active_member_loans":
                return obj("loans", arr(active(g), l -> loanJson(g, l)));
            case "/mobile/loan_applications/get_member_loan_applications":
                return obj("loans", arr(g.applications, Application::json));
            case "/mobile/loans/get_member_loan_statement": {
                Loan l = loan(g, in);
                JsonObject details = loanJson(g, l);
                double balance = details.get("total_loan_amount_payable").getAsDouble();
                JsonArray body = new JsonArray();
                body.add(obj("date", day(l.from()), "description", "Loan disbursed", "amount_paid", 0, "balance", num(balance)));
                for (Payment p : repayments(g, l)) {
                    balance -= p.amount();
                    body.add(obj("date", day(p.date()), "description", "Repayment received", "amount_paid", num(p.amount()), "balance", num(Math.max(0, balance))));
                }
                return obj("data", obj("loan_details", details, "statement_body", body,
                        "statement_footer", obj("paid", details.get("amount_paid"), "balance", details.get("loan_balance"))));
            }
            case "/mobile/loans/get_member_loan_repayment_list": {
                Loan l = loan(g, in);
                return obj("loan_details", loanJson(g, l), "payment_details", arr(repayments(g, l),
                        p -> obj("date", day(p.date()), "description", "Repayment received", "amount", num(p.amount()))));
            }
            case "/mobile/deposits/make_group_payment": {
                String requestId = need(in, "request_id"), phone = need(in, "phone");
                if (done.containsKey(requestId)) {
                    return obj("message", done.get(requestId));
                }
                double total = number(in, "total_amount"), sum = 0;
                if (!in.has("payments_break_down") || in.getAsJsonArray("payments_break_down").size() == 0) {
                    throw new Fail(0, "payments_break_down is required");
                }
                List<Payment> add = new ArrayList<>();
                for (JsonElement e : in.getAsJsonArray("payments_break_down")) {
                    JsonObject p = e.getAsJsonObject();
                    int type = (int) number(p, "deposit_for_type");
                    double amount = number(p, "amount");
                    if (amount <= 0) {
                        throw new Fail(0, "Enter an amount greater than zero");
                    }
                    if (type == 3) {
                        Loan l = loan(g, p);
                        add.add(new Payment(today, 3, l.id(), l.type().name(), amount));
                    } else {
                        String id = need(p, type == 1 ? "contribution_id" : "fine_category_id");
                        Item i = g.items.stream().filter(x -> x.id().equals(id) && x.type() == type).findFirst()
                                .orElseThrow(() -> new Fail(0, "Unknown " + (type == 1 ? "contribution " : "fine ") + id));
                        add.add(new Payment(today, type, i.id(), i.name(), amount));
                    }
                    sum += amount;
                }
                if (Math.abs(sum - total) > 0.005) {
                    throw new Fail(0, "total_amount does not match the payments");
                }
                g.payments.addAll(add);
                done.put(requestId, String.format("Payment of KES %,.2f from %s received. Thank you", total, phone));
                return obj("message", done.get(requestId));
            }
            case "/mobile/loans/get_group_member_loan_types":
                return obj("loan_products", arr(g.types, LoanType::json));
            case "/mobile/loans/get_member_loan_calculator": {
                LoanType t = type(g, in);
                return schedule(t, amount(t, in, "loan_amount"), months(t, in, true), today);
            }
            case "/mobile/loans/member_apply_loan": {
                LoanType t = type(g, in);
                double amount = amount(t, in, "loan_application_amount");
                int months = months(t, in, false);
                if (number(in, "loan_rules_check_box") != 1) {
                    throw new Fail(0, "Accept the loan rules to apply");
                }
                JsonArray guarantors = new JsonArray();
                for (JsonElement e : in.has("guarantors") ? in.getAsJsonArray("guarantors") : new JsonArray()) {
                    int id = (int) number(e.getAsJsonObject(), "id");
                    if (!g.members.containsKey(id)) {
                        throw new Fail(0, "Unknown guarantor " + id);
                    }
                    guarantors.add(person(g.members.get(id), number(e.getAsJsonObject(), "amount"), 0));
                }
                if (guarantors.size() < t.minGuarantors()) {
                    throw new Fail(0, t.name() + " needs at least " + t.minGuarantors() + " guarantors");
                }
                g.applications.add(new Application(String.valueOf(nextId++), t, amount, months, today, 0, guarantors, signatories(0, 0, 0), "", ""));
                return obj("message", String.format("Your %s application of KES %,.0f has been received and is awaiting approval", t.name(), amount));
            }
        }
        throw new Fail(404, "No such path: " + path);
    }

    // ---- computations over the store ----
    void sendCode(String identity) {
        String code = String.format("%04d", random.nextInt(10000));
        pins.put(digits(identity), code);
        sent.put(digits(identity), code);
    }

    static List<Item> items(Group g, String... accounts) {
        return g.items.stream().filter(i -> List.of(accounts).contains(i.account())).toList();
    }

    static double paid(Group g, String account) {
        return items(g, account).stream().mapToDouble(i -> paidTo(g, i.id())).sum();
    }

    static double paidTo(Group g, String ref) {
        return g.payments.stream().filter(p -> p.ref().equals(ref)).mapToDouble(Payment::amount).sum();
    }

    /** Contributions: twelve months due less paid; fines: charged less paid. */
    static double balance(Group g, Item i) {
        return Math.max(0, (i.type() == 1 ? 12 : 1) * i.amount() - paidTo(g, i.id()));
    }

    static JsonArray options(Group g, String... accounts) {
        return arr(items(g, accounts), i -> obj("id", i.id(), "name", i.name(), "balance", num(balance(g, i))));
    }

    static double payable(Loan l) {
        return schedule(l.type(), l.amount(), l.months(), l.from()).getAsJsonObject("amortization_totals").get("total_payable").getAsDouble();
    }

    static JsonObject loanJson(Group g, Loan l) {
        double payable = payable(l), paid = paidTo(g, l.id());
        return obj("id", l.id(), "loan_id", l.id(), "loan_name", l.type().name(), "loan_amount", num(l.amount()),
                "total_loan_amount_payable", num(payable), "amount_paid", num(paid), "loan_balance", num(Math.max(0, payable - paid)),
                "percentage_paid", (int) Math.min(100, paid * 100 / payable), "installment_amount", num(payable / l.months()),
                "first_installment", day(l.from().plusMonths(1)), "repayment_period", l.months(),
                "timestamp_from", epoch(l.from()), "timestamp_to", epoch(l.from().plusMonths(l.months())),
                "interest_rate", num(l.type().rate()), "interest_rate_narration", "per month",
                "interest_type_narration", l.type().reducing() ? "reducing balance" : "flat rate");
    }

    static List<Loan> active(Group g) {
        return g.loans.stream().filter(l -> payable(l) - paidTo(g, l.id()) > 0.005).toList();
    }

    static double loanBalance(Group g) {
        return active(g).stream().mapToDouble(l -> payable(l) - paidTo(g, l.id())).sum();
    }

    static List<Payment> repayments(Group g, Loan l) {
        return g.payments.stream().filter(p -> p.ref().equals(l.id())).sorted(Comparator.comparing(Payment::date)).toList();
    }

    static Loan loan(Group g, JsonObject in) {
        String id = need(in, "loan_id");
        return g.loans.stream().filter(l -> l.id().equals(id)).findFirst().orElseThrow(() -> new Fail(0, "Unknown loan " + id));
    }

    static LoanType type(Group g, JsonObject in) {
        String id = need(in, "loan_type_id");
        return g.types.stream().filter(t -> t.id().equals(id)).findFirst().orElseThrow(() -> new Fail(0, "Unknown loan type " + id));
    }

    static Application application(Group g, JsonObject in) {
        String id = need(in, "loan_application_id");
        return g.applications.stream().filter(a -> a.id().equals(id)).findFirst().orElseThrow(() -> new Fail(0, "Unknown loan application " + id));
    }

    static double amount(LoanType t, JsonObject in, String field) {
        double amount = number(in, field);
        if (amount < 1000 || amount > t.max()) {
            throw new Fail(0, "Enter an amount of " + t.range());
        }
        return amount;
    }

    /** Period type 1 and a calculator's "0" take the type's period; type 2 needs 1 to its months. */
    static int months(LoanType t, JsonObject in, boolean zeroForDefault) {
        String period = in.has("repayment_period") ? in.get("repayment_period").getAsString().trim() : "";
        if (t.periodType() == 1 || zeroForDefault && (period.isEmpty() || period.equals("0"))) {
            return t.months();
        }
        int months = (int) number(in, "repayment_period");
        if (months < 1 || months > t.months() || months != number(in, "repayment_period")) {
            throw new Fail(0, "Enter a repayment period of 1 to " + t.months() + " months");
        }
        return months;
    }

    /** Monthly installments from the month after start: flat rate or equal installments on a reducing balance. */
    static JsonObject schedule(LoanType t, double amount, int months, LocalDate start) {
        double r = t.rate() / 100, balance = amount, interestTotal = 0;
        double installment = t.reducing() ? amount * r / (1 - Math.pow(1 + r, -months)) : amount / months + amount * r;
        JsonArray rows = new JsonArray();
        for (int k = 1; k <= months; k++) {
            double interest = t.reducing() ? balance * r : amount * r;
            balance -= installment - interest;
            interestTotal += interest;
            rows.add(obj("due_date", day(start.plusMonths(k)), "amount_payable", num(installment), "principle_payable", num(installment - interest),
                    "interest_payable", num(interest), "balance", num(Math.max(0, balance))));
        }
        return obj("breakdown", rows, "amortization_totals", obj("total_payable", num(amount + interestTotal),
                "total_principle", num(amount), "total_interest", num(interestTotal)));
    }

    static JsonObject upcoming(LocalDate date, String name, String description, double amount) {
        return obj("date", date.format(MONTH), "day", String.format("%02d", date.getDayOfMonth()),
                "name", name, "description", description, "amount", num(amount));
    }

    static JsonObject person(String name, double amount, int status) {
        return obj("name", name, "description", String.format("Guarantees KES %,.0f - %s", amount, label(status)), "status", status);
    }

    /** One row per signatory; status 1 approved, 0 pending, 2 declined. */
    static JsonArray signatories(int... status) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < status.length; i++) {
            list.add(obj("name", SIGNATORIES[i], "description", label(status[i]), "status", status[i]));
        }
        return list;
    }

    static String label(int status) {
        return status == 1 ? "Approved" : status == 0 ? "Pending" : "Declined";
    }

    // ---- small helpers ----
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static String need(JsonObject in, String field) {
        if (!in.has(field) || in.get(field).isJsonNull() || in.get(field).getAsString().trim().isEmpty()) {
            throw new Fail(0, field + " is required");
        }
        return in.get(field).getAsString().trim();
    }

    static double number(JsonObject in, String field) {
        try {
            return Double.parseDouble(need(in, field));
        } catch (NumberFormatException e) {
            throw new Fail(0, field + " must be a number");
        }
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static String day(LocalDate d) {
        return d.format(DAY);
    }

    static long epoch(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Amounts rounded to cents; whole amounts without decimals. */
    static Number num(double x) {
        double r = Math.round(x * 100) / 100.0;
        return r == Math.rint(r) ? (Number) (long) r : (Number) r;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static <T> JsonArray arr(Collection<T> list, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        list.forEach(x -> a.add(f.apply(x)));
        return a;
    }
}
