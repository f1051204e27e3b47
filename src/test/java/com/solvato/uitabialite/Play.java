package com.solvato.uitabialite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the game on the host's screen and follows the script named by -Dplay=FILE, one
 * command a line (see README.md). Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		String script = System.getProperty("play");
		if (script == null) throw new IllegalArgumentException("name the script with -Dplay=FILE");
		GameHost host = GameHost.start();
		try {
			for (String line : Files.readAllLines(Paths.get(script))) {
				// A blank line splits to one empty word, so word[0] is "".
				String[] word = line.trim().split("\\s+");
				switch (word[0]) {
				// "#" must stand alone: "#note" fails as an unknown command.
				case "": case "#":
					break;
				// A missing argument throws ArrayIndexOutOfBoundsException and ends the run.
				case "wait": host.waitMs(Long.parseLong(word[1])); break;
				case "tap": host.tap(Integer.parseInt(word[1]), Integer.parseInt(word[2])); break;
				case "back": host.back(); break;
				case "pause": host.pause(); break;
				case "resume": host.resume(); break;
				case "stop": host.stop(); break;
				case "restart": host.restart(); break;
				case "shot": host.shot(word[1]); break;
				case "state": System.out.println("state: " + host.state()); break;
				default: throw new IllegalArgumentException("unknown command: " + line);
				}
			}
		} finally {
			// Ends the loop thread even when a command fails.
			host.end();
		}
	}
}
