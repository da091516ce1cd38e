package com.pelrevia.videomeeting.phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.nio.file.Paths;
import java.util.Arrays;

import stubs.server.BackendServer;

/**
 * The start: does the phone's part and no more. Starts the backend stand-in, points the app's base-URL setting at
 * it (seeded from {@code --data FILE} if given, else from its own seed file), then runs PhoneSession (the main app)
 * or SampleSession ({@code --app sample}) inside Robolectric, which reads commands from standard input (see {@link Screen}).
 */
public class Phone {
    public static void main(String[] args) throws Exception {
        boolean sample = String.join(" ", args).contains("--app sample");
        int data = Arrays.asList(args).indexOf("--data");
        BackendServer server = data >= 0 ? new BackendServer(Paths.get(args[data + 1])) : new BackendServer();
        System.setProperty("videomeeting.baseUrl", server.start());
        Result r = new JUnitCore().run(Class.forName(Phone.class.getPackage().getName() + (sample ? ".SampleSession" : ".PhoneSession")));
        r.getFailures().forEach(f -> System.out.println("FAILED " + f.getTrace()));
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
