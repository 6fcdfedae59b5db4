package com.vellatec.start;

import com.vellatec.AppTest;
import com.vellatec.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The README's start command: the stub server, then the app from its launcher as a device would run it.
 * Each screen reached is printed (class, visible texts, visible id names) and saved as a PNG under
 * target/screens; the steps of -Dsteps drive it on, separated by ';':
 * tap:ID, type:ID=TEXT, back, wait:MILLIS, draw:ID=DOTS (a pattern, dots 0 to 8 row by row), launch (the app's
 * icon again), sms:ID=PHONE (types the last code the server sent to PHONE, as read from the SMS). Not part of the
 * test run (the pom's surefire excludes this package).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTest.startServer();
        AppTest.waitForApplication();
        Device device = Device.launch().wait(1000);
        int shot = 0;
        show(device, shot++, "start");
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.startsWith("tap:")) {
                device.tap(step.substring(4));
            } else if (step.startsWith("type:")) {
                String[] field = step.substring(5).split("=", 2);
                device.type(field[0], field[1]);
            } else if (step.equals("back")) {
                device.back();
            } else if (step.startsWith("wait:")) {
                device.wait(Integer.parseInt(step.substring(5)));
            } else if (step.startsWith("draw:")) {
                String[] field = step.substring(5).split("=", 2);
                device.draw(field[0], field[1]);
            } else if (step.equals("launch")) {
                device = Device.launch().wait(1000);
            } else if (step.startsWith("sms:")) {
                String[] field = step.substring(4).split("=", 2);
                device.type(field[0], AppTest.smsCode(field[1]));
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            show(device, shot++, step);
        }
    }

    private static void show(Device device, int shot, String step) throws Exception {
        File png = new File("target/screens/" + String.format("%02d", shot) + ".png");
        device.png(png);
        System.out.println("== after " + step + " (" + png + ")\n" + device.describe() + "\n");
    }
}
