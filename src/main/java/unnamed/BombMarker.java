package unnamed;

/**
 * Object that drops down until it lands on the scene; when activated it bursts
 * into effects and removes itself from the battle.
 */
public class BombMarker {

   /**
    * The constructor caches the battle's camera and world, so they must exist before a BombMarker is
    * created.
    */
   private BattleScreen battle;
   private Camera camera;
   private SceneLoader map;
   public int id;
   public int x;
   public int y;
   public boolean active;
   public boolean needsCheck;
   private boolean falling;
   private int fallSpeed;
   public static String[] labelsA;
   public static String[] labelsB;
   public static short[] shortTable;

   public BombMarker(BattleScreen battle, int id, int x, int y) {
      this.battle = battle;
      this.camera = battle.camera;
      this.map = battle.world;
      this.id = id;
      this.x = x;
      this.y = y;
      // Every new BombMarker spawns one kind-1 effect at (x, y).
      new Effect(battle, x, y, (byte)1);
   }

   public final void advance() {
      // Activation shakes the camera, spawns seven kind-7 effects at the impact points and removes
      // this object from battle.markers.
      if(this.active) {
         this.camera.shakeMode = 2;
         int[][] points = BattleScreen.impactPoints(this.x, this.y);

         for(int i = 0; i < 7; ++i) {
            new Effect(this.battle, points[0][i], points[1][i], (byte)7);
         }

         this.battle.markers.removeElement(this);
      }

      // Probes the 14 positions x-7 to x+6 at y; any hit keeps it resting,
      // otherwise falling starts.
      if(this.needsCheck) {
         this.falling = true;

         for(int i = 0; i < 14; ++i) {
            if(this.map.hitsObject(this.x - 7 + i, this.y)) {
               this.falling = false;
               this.fallSpeed = 0;
               break;
            }
         }

         this.needsCheck = false;
      }

      // The fall speeds up by one each step: moves of 1, 2, 3 give 6 after three steps.
      if(this.falling) {
         int startY = this.y;
         ++this.fallSpeed;
         this.y += this.fallSpeed;

         for(int i = 0; i < 14; ++i) {
            if(this.map.hitsObject(this.x - 7 + i, this.y)) {
               int fallen = this.fallSpeed;
               this.falling = false;
               this.fallSpeed = 0;

               // snap back to the first solid point passed during this step
               for(int step = 0; step < fallen; ++step) {
                  // Only the centre position x is retested here.
                  if(this.map.hitsObject(this.x, startY + step)) {
                     this.y = startY + step;
                     return;
                  }
               }

               // When the centre never hits, the object stays at the deeper y.
               return;
            }
         }
      }
   }
}
