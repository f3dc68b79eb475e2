/*
 * Tests a Processing sketch end to end against an external process that plays the LED board. One
 * sketch and one process are shared by all tests and started once. The drawing test samples pixel
 * colours, and the click test sets mouse coordinates and reads back what the process prints on its
 * output.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import org.junit.*;
import processing.core.PApplet;

public class SketchTest {

  static Process board;
  static sketch_140610a sketch = new sketch_140610a();

  // Starts the LED board stand-in, then the sketch as main does, and waits for its first frames
  @BeforeClass
  public static void start() throws Exception {
    board = new ProcessBuilder("stubs/led-board").start();
    File port = new File("/dev/tty.usbserial-A100RTDG");
    // Polls for up to 100 × 50 ms = 5 s for the serial device to appear, then continues even if it
    // never does.
    for (int i = 0; i < 100 && !port.exists(); i++) Thread.sleep(50);
    new Thread(() -> PApplet.runSketch(new String[] {"sketch_140610a"}, sketch)).start();
    // Allows up to 10 s before the assertion below fails the whole class.
    for (int i = 0; i < 200 && sketch.frameCount < 3; i++) Thread.sleep(50);
    assertTrue("no frames drawn", sketch.frameCount >= 3);
  }

  @AfterClass
  public static void stop() {
    board.destroy();
  }

  @Test
  public void drawsThreeSquares() {
    assertEquals(sketch.color(255, 0, 0), sketch.get(100, 100));
    assertEquals(sketch.color(0, 255, 0), sketch.get(300, 100));
    assertEquals(sketch.color(0, 0, 255), sketch.get(500, 100));
  }

  @Test
  public void clickSendsCommand() throws Exception {
    click(700, 100);
    click(100, 100);
    assertEquals("2,900", received(5));
    click(300, 100);
    assertEquals("4,900", received(5));
    click(500, 100);
    assertEquals("0,900", received(5));
  }

  static void click(int x, int y) {
    sketch.mouseX = x;
    sketch.mouseY = y;
    // The mouse fields are set directly, not by a real event, so update gets the new coordinates
    // before mousePressed.
    sketch.update(sketch.mouseX, sketch.mouseY);
    sketch.mousePressed();
  }

  // Reads what the stand-in received, waiting at most 5 seconds for n bytes
  static String received(int n) throws Exception {
    InputStream in = board.getInputStream();
    byte[] bytes = new byte[64];
    int got = 0;
    for (int i = 0; i < 100 && got < n; i++, Thread.sleep(50)) {
      // Reading only the available bytes keeps read from blocking. For example, with n = 5 and 3
      // then 2 bytes arriving, got goes 3, then 5.
      got += in.read(bytes, got, Math.min(in.available(), bytes.length - got));
    }
    // On timeout this returns fewer than n bytes, so the caller's assertEquals fails.
    return new String(bytes, 0, got);
  }
}
