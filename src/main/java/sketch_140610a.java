import processing.core.PApplet;
import processing.serial.Serial;

public class sketch_140610a extends PApplet {

  Serial myPort;
  
  int redRectX, redRectY;    // Position of square button
  int greenRectX, greenRectY;
  int blueRectX, blueRectY;
  int rectSize = 200;   // Side length of rect
  
  int circleSize = 93;   // Diameter of circle
  int redColor, greenColor, blueColor, baseColor;
  int currentColor;
  
  boolean redRectOver = false;
  boolean greenRectOver = false;
  boolean blueRectOver = false;
  

  // Sets the screen size and colors, and opens the serial port
  public void setup() {
    size(600, 200);
    redColor = color(255, 0, 0);
    greenColor = color(0, 255, 0);
    blueColor = color(0, 0, 255);
    baseColor = color(255);
    redRectX = 0;
    redRectY = 0;
    greenRectX = 200;
    greenRectY = 0;
    // Squares at x = 0, 200 and 400, each 200 wide, fill the 600-pixel width exactly.
    blueRectX = 400;
    blueRectY = 0;
    println(Serial.list());
    String portName = "/dev/tty.usbserial-A100RTDG";
    // The device on this port must run at the same 4800 baud.
    myPort = new Serial(this, portName, 4800); 
  }
  
  // Draws the screen with boxes
  public void draw() {
    // Hover flags are refreshed once per frame; mousePressed acts on the latest ones.
    update(mouseX, mouseY);
    background(baseColor);
    
    fill(redColor);
    rect(redRectX, redRectY, rectSize, rectSize);
    fill(greenColor);
    rect(greenRectX, greenRectY, rectSize, rectSize);
    fill(blueColor);
    rect(blueRectX, blueRectY, rectSize, rectSize);
  }
  
  // Checks which color the mouse is over
  public void update(int x, int y) {
    // The else-if order leaves at most one flag set, so a click writes at most one command.
    if ( overRect(redRectX, redRectY, rectSize, rectSize) ) {
      redRectOver = true;
      greenRectOver = false;
      blueRectOver = false;
    } else if ( overRect(greenRectX, greenRectY, rectSize, rectSize) ) {
      redRectOver = false;
      greenRectOver = true;
      blueRectOver = false;
    } else if ( overRect(blueRectX, blueRectY, rectSize, rectSize) ) {
      redRectOver = false;
      greenRectOver = false;
      blueRectOver = true;
    } else {
      redRectOver = greenRectOver = blueRectOver = false;
    }
  }
  
  // Sends the LED command for the color under the mouse over the serial port
  public void mousePressed() {
    if(redRectOver) {  // Red color
      myPort.write("2,900");
    }
    if(greenRectOver) {  // Green color
      myPort.write("4,900");
    }
    if(blueRectOver) {  // Blue color
      myPort.write("0,900");
    }
  }
  
  public boolean overRect(int x, int y, int width, int height)
  {
    // Both ends are inclusive, so x = 200 falls in both red and green; update checks red first, so
    // the shared edge belongs to the left square.
    if (mouseX >= x && mouseX <= x+width && 
        mouseY >= y && mouseY <= y+height) {
      return true;
    } else {
      return false;
    }
  }
  
  public static void main(String[] args) {
    String[] appletArgs = {"--full-screen", "--bgcolor=#666666", "--stop-color=#cccccc", "sketch_140610a"};
    if (args != null) {
      PApplet.main(concat(appletArgs, args));
    } else {
      PApplet.main(appletArgs);
    }
  }
  
}
